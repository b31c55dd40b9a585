package oracle.olapi.syntax.parser;

/**
 * Thrown by the expression parser when the input does not match the grammar.
 * The fields are public because SyntaxObject turns them into a SyntaxException.
 */
public class ParseException
  extends Exception
{
  /** The last token consumed; its next token is the one that did not match. */
  public Token currentToken;

  /** The token kind sequences that would have been accepted. */
  public int[][] expectedTokenSequences;

  /** The printed forms of the token kinds. */
  public String[] tokenImage;

  /** The line separator used in messages. */
  public String eol = System.getProperty("line.separator", "\n");

  /**
   * Only in generated code that is never reached: the parser throws the exception that
   * describes the error before it gets there.
   */
  public ParseException()
  {
  }

  /**
   * Builds the exception from the parser's state at the error.
   */
  public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal,
    String[] tokenImageVal)
  {
    // The fields are stored as given, and no copies are made.
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  /**
   * Escapes control and non-ASCII characters so the text can be shown in a message.
   */
  public String add_escapes(String str)
  {
    StringBuffer retval = new StringBuffer();
    // Each character is handled on its own. A case that matches appends its escape and continues
    // with the next character.
    for (int i = 0; i < str.length(); i++)
    {
      char ch = str.charAt(i);
      switch (ch)
      {
        case '\b': retval.append("\\b"); continue;
        case '\t': retval.append("\\t"); continue;
        case '\n': retval.append("\\n"); continue;
        case '\f': retval.append("\\f"); continue;
        case '\r': retval.append("\\r"); continue;
        case '\"': retval.append("\\\""); continue;
        // Both quote characters are escaped, so the text can sit inside either kind of quotes.
        case '\'': retval.append("\\\'"); continue;
        case '\\': retval.append("\\\\"); continue;
        default:
          if (ch < 0x20 || ch > 0x7e)
          {
            String s = "0000" + Integer.toString(ch, 16);
            retval.append("\\u" + s.substring(s.length() - 4));
          }
          else
            retval.append(ch);
      }
    }
    return retval.toString();
  }
}
