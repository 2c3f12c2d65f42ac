/*
 * Plain holder pairing a numeric command id with its description text. The empty constructor
 * leaves the id at 0 and the description null until the setters run.
 */
package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This is object command class
 *
 */
public class ObjectsCommandData {
	
	//Member variables for Object Commands
	int commandId;
	String description;
	
	public ObjectsCommandData(){

	}
	public ObjectsCommandData(int commandId, String description){
		this.commandId = commandId;
		this.description = description;
	}
	public int getCommandId() {
		return commandId;
	}
	public String getDescription() {
		return description;
	}
	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
