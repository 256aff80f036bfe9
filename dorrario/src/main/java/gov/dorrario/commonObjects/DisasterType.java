package gov.dorrario.commonObjects;

/**
 * A disaster type of the common data: its id and its name.
 */
public class DisasterType {

	private int id;
	private String type;

	public DisasterType(int id, String type) {
		this.id = id;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
