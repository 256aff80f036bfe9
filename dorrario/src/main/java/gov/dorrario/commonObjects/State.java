package gov.dorrario.commonObjects;

/**
 * A state of the common data: its id, postal code, name and the region it belongs to.
 */
public class State {

	private int id;
	private String code;
	private String name;
	private int regionId;

	public State(int id, String code, String name, int regionId) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.regionId = regionId;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getRegionId() {
		return regionId;
	}
}
