package oracle.olapi.syntax;

import java.io.StringReader;
import java.util.List;

import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.syntax.parser.ExpParserConstants;
import oracle.olapi.syntax.parser.ExpParserTokenManager;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

/**
 * Context object used to convert a syntax tree to the text of an OLAP
 * expression.
 */
public final class SyntaxPrintingContext
{
  // //////////////////////////////////////////////////////////////////////////////
  // Static Members
  // //////////////////////////////////////////////////////////////////////////////

  static final int DEFAULT_PRECEDENCE = 0;

  static final int PLUS_PRECEDENCE = 1;

  static final int TIMES_PRECEDENCE = 2;

  static final int UNARY_PRECEDENCE = 3;

  // //////////////////////////////////////////////////////////////////////////////
  // Non-Static Members
  // //////////////////////////////////////////////////////////////////////////////

  /**
   * The buffer containing the text resulting from the conversion of the
   * syntax tree.
   */
  private StringBuffer m_Buffer = new StringBuffer();

  /**
   * The current level of indenting. This is used to determine how much
   * space to insert at the beginning of a new line.
   */
  private int m_Indent = 0;

  /**
   * This is valid only while traversing a syntax tree. It indicates the
   * precedence, according to the expression grammar, of the operation being
   * processed at the time.
   */
  private int m_Precedence = DEFAULT_PRECEDENCE;

  /**
   * List of queries for use in transforming query references in the
   * syntax tree into text.
   */
  private List<Query> m_Queries = null;

  /**
   * The schema name to use if the CWM2 name has a single component
   */
  private String m_Owner = null;

  /**
   * This is valid only while traversing a syntax tree. It indicates the
   * operator which is currently being processed.
   */
  private String m_Operator = null;

  /**
   * The scanner used to determine if identifiers need to be quoted
   */
  private ExpParserTokenManager m_scanner = null;

  private boolean m_SuppressNamespace = false;

  private MetadataToXMLConverter m_XMLWriter = null;

  // //////////////////////////////////////////////////////////////////////////////
  // Private Routines
  // //////////////////////////////////////////////////////////////////////////////

  /**
   * Accessor for the StringBuffer containing the text resulting from the
   * conversion of the syntax tree.
   * 
   * @return A StringBuffer is returned.
   */
  private StringBuffer getBuffer()
  {
    return m_Buffer;
  }

  /**
   * Accessor for the current indent level.
   * 
   * @return The indent level is returned.
   */
  private int getIndent()
  {
    return m_Indent;
  }

  /**
   * Accessor for the precedence of the syntax object being printed.
   * 
   * @return The precedence is returned.
   */
  private int getPrecedence()
  {
    return m_Precedence;
  }

  /**
   * Modifier for the precedence of the syntax object being printed.
   * 
   * @param a_Precedence
   *          The precedence.
   */
  private void setPrecedence(final int a_Precedence)
  {
    m_Precedence = a_Precedence;
  }

  /**
   * Accessor for the operator being printed.
   * 
   * @return The operator is returned.
   */
  private String getOperator()
  {
    return m_Operator;
  }

  /**
   * Modifier for the operator being printed.
   * 
   * @param a_Operator
   *          The operator.
   */
  private void setOperator(final String a_Operator)
  {
    m_Operator = a_Operator;
  }

  // //////////////////////////////////////////////////////////////////////////////
  // Public Routines
  // //////////////////////////////////////////////////////////////////////////////

  /**
   * Constructor
   * 
   * @param a_Buffer
   *          Output buffer.
   * @param a_Queries
   *          List of queries associated with the syntax we are printing out.
   * @param a_Owner
   *          The schema name to use if the CWM2 name has a single component.
   */
  SyntaxPrintingContext(final StringBuffer a_Buffer,
                        final String a_Owner,
                        final List<Query> a_Queries)
  {
    // The supplied buffer replaces the one created by the field initializer, so all output goes to
    // the caller's buffer.
    m_Buffer  = a_Buffer;
    m_Owner   = a_Owner;
    m_Queries = a_Queries;
  }

  /**
   * When true, appendIdentifier drops a leading namespace and its ".." separator.
   */
  boolean suppressNamespace()
  {
    return m_SuppressNamespace;
  }

  void suppressNamespace(boolean flag)
  {
    m_SuppressNamespace = flag;
  }

  MetadataToXMLConverter getXMLWriter()
  {
    return m_XMLWriter;
  }

  void setXMLWriter(MetadataToXMLConverter writer)
  {
    m_XMLWriter = writer;
  }

  /**
   * Appends the String to the buffer by calling buffer.append
   * 
   * @param a_String
   *          The string to append
   */
  void append(String a_String)
  {
    getBuffer().append(a_String);
  }

  /**
   * Appends a string with quotes.
   * 
   * @param a_AnyString
   *          The string to append in quotes
   */
  void appendQuotedString(String a_AnyString)
  {
    // Embedded single quotes are doubled, so it's is written as 'it''s'.
    int t_Quote = '\'';
    append((char)t_Quote);

    for (int i = 0; i < a_AnyString.length(); i++)
    {
      char c = a_AnyString.charAt(i);
      if (c == t_Quote) append(c);
      append(c);
    }

    append((char)t_Quote);
  }
  
  /**
   * Appends the Number to the buffer by calling buffer.append
   * 
   * @param a_Number
   *          The number to append
   */
  void append(Number a_Number)
  {
    getBuffer().append(a_Number);
  }

  /**
   * Appends the character to the buffer by calling buffer.append
   * 
   * @param a_Char
   *          The character to append
   */
  void append(char a_Char)
  {
    getBuffer().append(a_Char);
  }
  
  /**
   * Appends the integer to the buffer by calling buffer.append
   * 
   * @param a_Int
   *          The integer to append
   */
  void append(int a_Int)
  {
    getBuffer().append(a_Int);
  }
  
  /**
   * Only upper-case letters count as valid, so any lower-case character forces quoting. A digit is
   * accepted anywhere but the first position, so 1A needs quotes and A1 does not.
   */
  private boolean isValidUnquotedIdentifierChar(char c, boolean startOfString) {
    return (c >= 'A' && c <= 'Z') || 
      c == '_' || 
      c == '$' || 
      c == '#' || 
      (!startOfString && c >= '0' && c <= '9');
  }
  
  /**
   * Appends the string identifier to the buffer by calling buffer.append
   * with it processed to insert the proper quoting
   * 
   * @param a_Identifier
   *          The identifier string to append
   */
  void appendIdentifier(String a_Identifier)
  {
    // If an XML writer is set and it maps the parsed identifier to a renamed one, the renamed
    // identifier is printed instead.
    Identifier identifier = Identifier.parseID(a_Identifier);
    Identifier renamedIdentifier = null;
    if (null != getXMLWriter())
      renamedIdentifier = getXMLWriter().getRenamedIDFromXMLID(identifier);
    if (null != renamedIdentifier)
      identifier = renamedIdentifier;
    // With no owner set, no component is ever skipped as a schema name.
    boolean noOwner = null == getOwner();
    int components = identifier.getNumComponents();
    int i = 0;
    // j counts only the components after the namespace, so the owner test below applies to the
    // first name component and not to the namespace.
    int j = -1;
    boolean firstComponent = true;
    final String compSep = "..";

    // if the first component is a namespace, print it unless suppressed
    // and add a .. before the rest of the name
    if (identifier.hasNamespace())
    {
      // The namespace occupies component 0, so the loop starts past it even when it is not
      // printed.
      i++;
      if (!suppressNamespace())
      {
        appendIdentifierComponent(identifier.getNamespace(), true);
        append(compSep);
      }
    }
    for (; i < components; i++)
    {
      j++;
      String compStr = identifier.getComponent(i);

      // skip the first component if it is the owner's schema name
      if ( j != 0 ||
           noOwner ||
           !compStr.equalsIgnoreCase(getOwner()))
        // don't print the dot before the first printed component;
        // quote the component if any of its characters is invalid
        // in an unquoted identifier
        {
          boolean needQuote = false;
          for ( int jj=0; jj<compStr.length(); jj++ )
          {
            if ( !isValidUnquotedIdentifierChar(compStr.charAt(jj), jj==0))
            {
              needQuote = true;
              break;
            }
          }
          // needQuote already forces quotes, so the keyword check inside only matters for
          // components made entirely of valid characters.
          appendIdentifierComponent(compStr, !firstComponent, needQuote, true);
          firstComponent = false;
        }
    }
  }
  
  /**
   * Appends the string identifierComponent to the buffer by calling buffer.append
   * after determining whether it should be quoted or not.
   * 
   * @param a_IdentifierComponent
   *          The identifierComponent string to append
   *          This should NOT include any . or quotes.
   */
  void appendIdentifierComponent(String a_IdentifierComponent, boolean a_bCheckKeyword)
  {
    // Quoted like each component in appendIdentifier, so a mixed-case name keeps its case.
    boolean needQuote = false;
    for (int i = 0; i < a_IdentifierComponent.length(); i++)
      if (!isValidUnquotedIdentifierChar(a_IdentifierComponent.charAt(i), 0 == i))
        needQuote = true;
    appendIdentifierComponent(a_IdentifierComponent, false, needQuote, a_bCheckKeyword);
  }

  /**
   * Appends the string a_IdentifierComponent to the buffer by calling buffer.append
   * after determining whether it should be quoted or not.
   * 
   * @param a_IdentifierComponent
   *          The identifierComponent string to append
   *          This should NOT include any . or quotes
   */
  private void appendIdentifierComponent(String a_IdentifierComponent,
                                         boolean a_bAddPeriod,
                                         boolean a_bForceQuotes,
                                         boolean a_bCheckKeyword)
  {
    final char quote = '\"';
    if (a_bAddPeriod) append(".");
    boolean needsQuote = a_bForceQuotes;
    if (!needsQuote && a_bCheckKeyword && isKeyword(a_IdentifierComponent)) needsQuote = true;
    // A component that already starts and ends with a double quote and is at least 2 characters
    // long is printed as is, even when quoting was forced. This keeps it from being quoted twice.
    if (a_IdentifierComponent.length() >= 2 &&
        quote == a_IdentifierComponent.charAt(0))
      if (quote == a_IdentifierComponent.charAt(a_IdentifierComponent.length()-1))
        needsQuote = false;
    if (needsQuote) append(quote);
    append(a_IdentifierComponent);
    if (needsQuote) append(quote);
  }
  
  boolean isKeyword(String a_IdentifierComponent)
  {
    boolean isKeyword = false;
    // An empty component is never a keyword.
    if (0 == a_IdentifierComponent.length())
      return isKeyword;
    // The scanner is created on first use and then reused through ReInit. Its resolver is built
    // from the owner at that first call.
    if (null == m_scanner)
    {
      IdentifierResolver resolver = new IdentifierResolver(getOwner(), null, null, null);
      m_scanner = new ExpParserTokenManager(new StringReader(a_IdentifierComponent), resolver, false);
    }
    else
      m_scanner.ReInit(new StringReader(a_IdentifierComponent));
    // any token kind other than a simple identifier is treated as a keyword
    if (m_scanner.getNextToken().kind != ExpParserConstants.SIMPLE_IDENTIFIER)
      isKeyword = true;
    return isKeyword;
  }

  /**
   * Appends a new line and adds space to put the subsequent text at the
   * appropriate level of indenting.
   */
  void newLineAndIndent()
  {
    append("\n");
    // Each indent level adds two spaces. If decrements outnumber increments, the indent goes to
    // zero or below and no spaces are printed.
    for (int indent = 0; indent < getIndent(); indent++)
    {
      append("  "); //$NON-NLS-1$
    }
  }

  /**
   * Increments the level of indentation for subsequent lines.
   */
  void incrementIndent()
  {
    m_Indent++;
  }

  /**
   * Decrements the level of indentation for subsequent lines.
   */
  void decrementIndent()
  {
    m_Indent--;
  }

  /**
   * Processes the syntax object to produce text.
   * 
   * @param a_Object
   *          The object.
   */
  void print(final SyntaxObject a_Object)
  {
    // Keep the state from the enclosing syntax object.
    final int original_Precedence = this.getPrecedence();
    final String original_Operator = this.getOperator();

    // Set the state for the current syntax object.
    final int this_Precedence = a_Object.getPrecedence();
    final String this_Operator = a_Object.getOperator();

    // Parentheses are added only when this node binds less tightly than its enclosing node. For
    // a+b under *, 2 > 1 gives (a+b). They are also added when the precedence is equal but the
    // operator differs. That equal case needs this_Precedence > 0, so the enclosing level is never
    // the default one at that point.
    boolean b_UseParentheses = (this_Precedence > DEFAULT_PRECEDENCE)
        && ((original_Precedence > this_Precedence) || ((original_Precedence == this_Precedence) && (!(original_Operator
            .equals(this_Operator)))));

    if (b_UseParentheses) append("("); //$NON-NLS-1$
    // The state must be set before toSyntax, because children call print and compare against this
    // node's precedence and operator.
    this.setPrecedence(this_Precedence);
    this.setOperator(this_Operator);

    // Print the syntax object.
    this.incrementIndent();
    a_Object.toSyntax(this);
    if (b_UseParentheses) append(")"); //$NON-NLS-1$
    // Indent is decremented after the closing parenthesis. Every increment here is paired with
    // this decrement and with the state restore below, so siblings see the enclosing state.
    this.decrementIndent();

    // Restore the original state.
    this.setPrecedence(original_Precedence);
    this.setOperator(original_Operator);
  }

  List<Query> getQueries()
  {
    return m_Queries;
  }

  /**
   * The schema name to use if the CWM2 name has a single component.
   *
   * @return The schema name to use.
   */
  String getOwner()
  {
    return m_Owner;
  }

  boolean isMetadataXMLVersionSameOrLaterThan(String version)
  {
    // Without an XML writer, every version check passes.
    if (null == getXMLWriter())
      return true;
    return getXMLWriter().isMetadataXMLVersionSameOrLaterThan(version);
  }
}
