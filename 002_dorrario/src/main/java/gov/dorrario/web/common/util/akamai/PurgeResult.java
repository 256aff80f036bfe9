package gov.dorrario.web.common.util.akamai;

/**
 * The answer of the purge web service to one purge request: a result code (below 200 or 300 and
 * above means failure) and its message.
 */
public class PurgeResult implements java.io.Serializable {
    static final long serialVersionUID = 1L;

    private int resultCode;
    private String resultMsg;

    public PurgeResult() {
    }

    public PurgeResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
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
