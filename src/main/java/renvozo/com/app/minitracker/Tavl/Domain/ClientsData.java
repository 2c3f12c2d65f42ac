package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This is Clients Data class: the id and name of one client.
 *
 */
public class ClientsData {

	String clientId;
	String clientName;

	public ClientsData(){
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
}
