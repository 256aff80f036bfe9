/*
 * Plain mutable holder for one destination: login user, host name, base directory and a free-text
 * description.
 */
package gov.dorrario.util.file;

/*
 * RemoteHost Methods used to store user names, host names, and base directories
 *  of hosts that files are copied to and removed from.
 */

public class RemoteHost {

    private String userName;
    private String hostName;
    /**
     * FileSyncUtil puts this in front of relative paths exactly as it is, so "/srv/" plus "a.txt"
     * gives "/srv/a.txt"; it should end with a separator.
     */
    private String baseDirectory;
    private String description;

    /**
     * Leaves every field null; set user, host and base directory before FileSyncUtil uses the
     * object, or the text "null" appears in the built command.
     */
    public RemoteHost() {
    }

    public RemoteHost(String description, String userName, String hostName, String baseDirectory) {
        this.description = description;
        this.userName = userName;
        this.hostName = hostName;
        this.baseDirectory = baseDirectory;
    }
    
    public String getUserName() {
        return userName;
    }

    public void setUserName(String argUserName) {
        userName = argUserName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String argHostName) {
        hostName = argHostName;
    }

    public String getBaseDirectory() {
        return baseDirectory;
    }

    public void setBaseDirectory(String argBaseDirectory) {
        baseDirectory = argBaseDirectory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String argDescription) {
        description = argDescription;
    }
}
