/*
 * Turns free-form search text into query strings for a text index. preCleanHumanInput strips
 * punctuation and lone letters and splits on whitespace. The two converters then wrap each word in
 * braces and join the words with operators. Both converters return null when cleaning leaves no
 * words.
 */
package gov.dorrario.web.common.util.oracle;

/**
 * High level user friendly helper methods for Oracle Text.
 *
 */
public class OracleText {

	public static final boolean USE_AND = true;
	public static final boolean USE_OR = false;

	private static final String	EMPTY_STRING = "";
	private static final String	SPACE = " ";
	private static final String STEMMING_OPERATOR = "$";
	private static final String FUZZY_OPERATOR = "?";
	private static final String GROUP_OPEN = "(";
	private static final String GROUP_CLOSE = ")";
	private static final String WORD_ESCAPE_OPEN = "{";
	private static final String WORD_ESCAPE_CLOSE = "}";

	private static final String AND = " AND ";
	private static final String OR = " OR ";
	private static final String NEAR = " NEAR ";

	public static String convertToSimpleJargon(String humanInput) {
		return convertToSimpleJargon(humanInput, USE_AND);
	}

	public static String convertToSimpleJargon(String humanInput, boolean useAnd) {

		String[] words = preCleanHumanInput(humanInput);

		if (words == null || words.length == 0) {
			return null;
		}

		StringBuffer jargon = new StringBuffer();
		String concatOperator = useAnd ? AND : OR;

		// For example, "flood maps" with useAnd becomes ${flood} AND ${maps}, and every word gets
		// the stemming prefix.
		jargon.append(escapeWord(words[0], true));
		for (int i = 1; i < words.length; i++) {
			jargon.append(concatOperator);
			jargon.append(escapeWord(words[i], true));
		}

		return jargon.toString();
	}

	/**
	 * ({string#1} NEAR {string#2} NEAR {string#3} ...)*2.0,${string#1},${string#2},${string#3},...
	 *
	 * @param humanInput human input;
	 * @return jargon;
	 */
	public static String convertToSmartJargon(String humanInput) {

		String[] words = preCleanHumanInput(humanInput);

		if (words == null || words.length == 0) {
			return null;
		}

		StringBuffer jargon = new StringBuffer();

		// For example, "flood maps" yields ({flood} NEAR {maps})*2.0,${flood},${maps}; the words
		// inside the NEAR group carry no stemming prefix.
		jargon.append(GROUP_OPEN);
		jargon.append(escapeWord(words[0]));
		for (int i = 1; i < words.length; i++) {
			jargon.append(NEAR);
			jargon.append(escapeWord(words[i]));
		}
		jargon.append(GROUP_CLOSE);
		jargon.append("*2.0,");

		jargon.append(escapeWord(words[0], true));
		for (int i = 1; i < words.length; i++) {
			jargon.append(",");
			jargon.append(escapeWord(words[i], true));
		}

		return jargon.toString();
	}

	protected static String escapeWord(String word) {
		return escapeWord(word, false);
	}

	protected static String escapeWord(String word, boolean useStemmingOperator) {
		// The capacity is the word length plus two for the braces and one more for the stemming
		// prefix when it is used.
		StringBuffer escapedWord = new StringBuffer(word.length() + (useStemmingOperator ? 3 : 2));
		if (useStemmingOperator) {
			escapedWord.append(STEMMING_OPERATOR);
		}
		escapedWord.append(WORD_ESCAPE_OPEN).append(word).append(WORD_ESCAPE_CLOSE);
		return escapedWord.toString();
	}

	/**
	 * Clean and separate the human input for internal use.
	 *
	 * @param humanInput human input;
	 * @return Array of words.
	 */
	protected static String[] preCleanHumanInput(String humanInput) {
		if (humanInput == null) {
			return null;
		}
		/*
		 * remove split characters except spaces (e.g. ?; : & %)
		 */
		humanInput = humanInput.replaceAll("[\\W&&[^\\s]]", SPACE);
		/*
		 * remove isolated single letters
		 */
		humanInput = humanInput.replaceAll("\\b[a-zA-Z]\\b", SPACE);
		humanInput = humanInput.trim();
		// Input made only of punctuation or lone letters ends here as null.
		if (humanInput.length() == 0) {
			return null;
		}
		// Splitting the trimmed text on runs of whitespace yields no empty entries.
		return humanInput.split("\\s+");
	}
}
