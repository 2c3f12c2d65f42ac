/*
 * Wraps a list of ObjectsCommandData so it can be passed as one object. The list reference is kept
 * as given, not copied, and stays null until supplied.
 */
package renvozo.com.app.minitracker.Tavl.Domain;

import java.util.List;

/**
 * This is object command List class
 *
 */
public class ObjectsCommandDataList {
	List<ObjectsCommandData> objectCommandDataList;
	
	public ObjectsCommandDataList(){	
	}
	public ObjectsCommandDataList(List<ObjectsCommandData> objectCommandDataList){
		this.objectCommandDataList = objectCommandDataList;
	}
	public List<ObjectsCommandData> getObjectCommandDataList() {
		return objectCommandDataList;
	}
	public void setObjectCommandDataList(List<ObjectsCommandData> objectCommandDataList) {
		this.objectCommandDataList = objectCommandDataList;
	}
}
