package oracle.olapi.syntax.parser;

/**
 * A token read by the expression token manager.
 */
public class Token
{
  /** The kind, one of the ExpParserConstants. */
  public int kind;

  /** Line and column of the first and last character, 1-based. */
  public int beginLine, beginColumn, endLine, endColumn;

  /** The source text of the token. */
  public String image;

  /** The next token read, once the parser has looked that far ahead. */
  public Token next;

  /**
   * Makes a token of the given kind for the generated token manager.
   */
  public static Token newToken(int ofKind, String image)
  {
    // The line and column fields stay 0, and next stays null, until the token manager sets them.
    Token t = new Token();
    t.kind = ofKind;
    t.image = image;
    return t;
  }
}
