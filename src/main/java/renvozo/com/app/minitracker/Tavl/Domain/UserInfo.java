/*
 * Keeps the logged-in user's details in static fields, so every part of the app reads one shared
 * copy through static getters and setters. The constructor builds no per-instance state: each call
 * overwrites all eight static fields, so creating a second UserInfo replaces the first user's data
 * everywhere. GetFullUsername is a standalone helper that builds a login name of the form
 * user@client.
 */
package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This holds the logged in user's info
 *
 */
public class UserInfo {

	static String _clientCode;
	static int _clientId;
	static int _id;
	static String _name;
	static String _password;
	static UserType _userType;
	
	/**
	 * These two lack the leading underscore; inside the constructor the underscore is on the
	 * parameters instead, which avoids shadowing.
	 */
	static int roleId;
	static int masterGroupId;


		
	/**
	 * Writes only static fields, so the created object can be dropped at once and the values stay
	 * readable through the static getters.
	 */
	public UserInfo(int id, int clientId, String clientCode, String name, String password, UserType userType, int _roleId, int _masterGroupId){
	   _id=id;
	   _clientId=clientId;
	   _clientCode=clientCode;
	   _name=name;
	   _password=password;
	   _userType=userType;
	   roleId=_roleId;
	   masterGroupId=_masterGroupId;
	}
	
	/**
	 * Joins the username and client code with "@". For example, "bob" and "acme" give "bob@acme",
	 * and a null client code gives "bob@". A null or empty username throws NullPointerException.
	 */
	public static String GetFullUsername(String userName, String clientCode) throws Exception
	{
		String _userName = null;
		if(userName == null || userName.isEmpty())
		{
			throw new NullPointerException("Username");
		}
		// An empty client code goes to the else branch and gives the same "bob@" result as null.
		if(clientCode == null)
		{
			_userName = userName + "@";
		}
		else
		{
			_userName = userName + "@" + clientCode;
		}
		
		return _userName;
	}
	
	public static int get_id() {
		return _id;
	}

	public static void set_id(int _id) {
		UserInfo._id = _id;
	}

	public static int get_clientId() {
		return _clientId;
	}

	public static void set_clientId(int _clientId) {
		UserInfo._clientId = _clientId;
	}

	public static String get_clientCode() {
		return _clientCode;
	}

	public static void set_clientCode(String _clientCode) {
		UserInfo._clientCode = _clientCode;
	}

	public static String get_name() {
		return _name;
	}

	public static void set_name(String _name) {
		UserInfo._name = _name;
	}

	public static String get_password() {
		return _password;
	}

	public static void set_password(String _password) {
		UserInfo._password = _password;
	}

	public static UserType get_userType() {
		return _userType;
	}

	public static void set_userType(UserType _userType) {
		UserInfo._userType = _userType;
	}

	public static int getRoleId() {
		return roleId;
	}

	public static void setRoleId(int _roleId) {
		roleId = _roleId;
	}

	public static int getMasterGroupId() {
		return masterGroupId;
	}

	public static void setMasterGroupId(int _masterGroupId) {
		masterGroupId = _masterGroupId;
	}


	
}
