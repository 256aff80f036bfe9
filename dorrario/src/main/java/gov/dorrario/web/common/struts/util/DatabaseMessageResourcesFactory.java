package gov.dorrario.web.common.struts.util;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

/**
  * A Message Resources Factory that uses the Database Resources Bundle.
 */
public class DatabaseMessageResourcesFactory extends MessageResourcesFactory {
	static final long serialVersionUID = 1L;

	// --------------------------------------------------------- Public Methods
	/**
	 * Create and return a newly instantiated MessageResources.
	 *
	 * @param config Configuration parameter (if any) passed to this factory
	 */
	public MessageResources createResources(String config) {
		// config is the MessageResourceFind class name. The factory's returnNull setting decides
		// whether unknown keys give null or a "not found" text.
		return new DatabaseMessageResources(this, config, this.returnNull);
	}
}
