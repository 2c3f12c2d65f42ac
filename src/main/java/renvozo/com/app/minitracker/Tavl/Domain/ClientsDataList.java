/*
 * Wraps a list of ClientsData so it can travel as one value; the reference is stored as given and
 * stays null after the empty constructor.
 */
package renvozo.com.app.minitracker.Tavl.Domain;

import java.util.List;

/**
 * This is Clients Data List class
 *
 */
public class ClientsDataList {

	List<ClientsData> clientsDataList;
	
	public ClientsDataList(){
	}
	
	public ClientsDataList(List<ClientsData> clientsDataList){
		this.clientsDataList=clientsDataList;
	}

	public List<ClientsData> getClientsDataList() {
		return clientsDataList;
	}

	public void setClientsDataList(List<ClientsData> clientsDataList) {
		this.clientsDataList = clientsDataList;
	}
}
