package gov.dorrario.util.lookup;

/***********************************************************************
 * One entry of a list of values: a code and its description.
 **********************************************************************/
public class LookupItem
{
	private String code;
	private String description;

	public LookupItem(String code, String description)
	{
		this.code = code;
		this.description = description;
	}

	public String getCode()
	{
		return code;
	}

	public String getDescription()
	{
		return description;
	}
}
