package gov.dorrario.web.common.util.akamai;

/**
 * The answer of the purge web service to one purge request: a result code (100 when the request
 * is accepted, 201 for a refused user name or password, 301 for a URI that cannot be purged) and
 * its message.
 */
public class PurgeResult implements java.io.Serializable {
    static final long serialVersionUID = 1L;

    private int resultCode;
    private String resultMsg;

    public PurgeResult() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
