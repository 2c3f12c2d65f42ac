package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This is Groups Data class: the id and name of one group.
 *
 */
public class GroupsData {

	String groupId;
	String groupName;

	public GroupsData(){
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
