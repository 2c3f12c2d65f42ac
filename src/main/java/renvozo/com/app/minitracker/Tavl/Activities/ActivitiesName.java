/*
 * Holds string constants whose values equal their own names and label the app's screens. One group
 * is available to all users and the other is used after a user logs in. The constants carry no
 * logic and only matter where other code passes or compares them.
 */
package renvozo.com.app.minitracker.Tavl.Activities;

public class ActivitiesName {

	///Activities For All Users
	public static final String TAVLLoginTestActivity="TAVLLoginTestActivity";
	public static final String TAVLLicense="TAVLLicense";
	public static final String TAVLLoading="TAVLLoading";
	public static final String TavlSettings="TavlSettings";
	public static final String TAVLAboutUs="TAVLAboutUs";
	public static final String TAVLAllObjectOnMap="TAVLAllObjectOnMap";
	public static final String TAVLCurrentLocation="TAVLCurrentLocation";
	public static final String TAVLEventOccurrLocation="TAVLEventOccurrLocation";
	public static final String TAVLFindMyCar="TAVLFindMyCar";
	public static final String TAVLLiveTrack="TAVLLiveTrack";
	
	
	//Activity For User Log In
	public static final String Act_Main_Admin="Act_Main_Admin";
	/**
	 * The two Frag entries follow the same rule as the Act entries: the value is always the
	 * constant's own name.
	 */
	public static final String Frag_Map_View_User="Frag_Map_View_User";
	public static final String Frag_Detail_View_User="Frag_Detail_View_User";
	public static final String Act_Main_User="Act_Main_User";

}
