package gov.dorrario.web.srce.objects;

/**
 *  Class used to manage one answer that a user can give to a question.
 *  Two answers are equal when their texts are equal, so an answer can be
 *  found among the possible and yes answers of a node by its text.
 */
public class Answer
{
    /**
     * The text of the answer given to a question left open in the form
     * entry mode.
     */
    public static final String UNKNOWN_TEXT = "Unknown";

    private String text;

    public Answer(String text)
    {
        this.text = text;
    }

    /**
     * The answer given to a question left open in the form entry mode.
     */
    public static Answer Unknown()
    {
        return new Answer(UNKNOWN_TEXT);
    }

    public String getText()
    {
        return text;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj == null) || (this.getClass() != obj.getClass()))
            return false;
        String thatText = ((Answer)obj).getText();
        return (text == null) ? (thatText == null) : text.equals(thatText);
    }

    public int hashCode()
    {
        return (text == null) ? 0 : text.hashCode();
    }

    /**
     * Maps and vectors of answers print the answer texts in log output.
     */
    public String toString()
    {
        return text;
    }
}
