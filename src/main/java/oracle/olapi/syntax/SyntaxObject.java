/*
 * Parses expression text into syntax objects, validates them, and prints them back as text for
 * every concrete syntax class. Text goes through fromSyntax to the generated parser and then to
 * validation, which can pass unresolved identifiers or parse failures to an optional XML parser
 * callback. That callback returns an action code that decides whether to throw, drop the object or
 * keep it unresolved. Subclasses set up their state and then call initialize, which clears and
 * recomputes two per-object flags. Printing runs through SyntaxPrintingContext, which calls the
 * abstract toSyntax(SyntaxPrintingContext) of each node; text equality compares those printed
 * forms.
 */
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLParserCallback;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.parser.ExpParser;
import oracle.olapi.syntax.parser.ExpParserConstants;
import oracle.olapi.syntax.parser.ExpParserTokenManager;
import oracle.olapi.syntax.parser.IdentifierResolver;
import oracle.olapi.syntax.parser.ParseException;
import oracle.olapi.syntax.parser.Token;

public abstract class SyntaxObject
{
  /**
   * Both flags start true, so a subclass that never calls initialize counts as complete and
   * validated. initialize clears both and recomputes them, and the private validate returns at
   * once while the validated flag is set.
   */
  private boolean m_IsValidated = true, m_IsDefinitionComplete = true;
  
  /**
   * Rereads the whole input from the start for the callback, so the reader must support reset; a
   * StringReader rewinds to its beginning. An IOException is swallowed, and the text then holds
   * only what was read before the failure. With no callback the result is 1.
   */
  private static int getSyntaxErrorAction(java.io.Reader reader, 
    XMLParserCallback callback)
  {
    java.lang.StringBuffer text = new java.lang.StringBuffer();
    try
    {
      reader.reset();
      int i;
      for (i = reader.read(); i >= 0; i = reader.read())
        text.append((char)i);
    }
    catch (java.io.IOException e)
    {
    }
    // 1 means abort; a callback result of 3 becomes 2 and 0 becomes 1
    int action = 1;
    if (null != callback)
    {
      // Unlike the validation path, an empty identifier array is passed here.
      String[] ids = new String[0];
      action = callback.processSyntaxIdentifiersError(text.toString(), ids);
      if (3 == action)
        action = 2;
      else if (0 == action)
        action = 1;
    }
    return action;
  }
  
  static void validateValue(Object o)
  {
    if (null == o)
      throw new SyntaxException("ValueExpected");
  }
  
  /**
   * Rejects a null array and any null element, while an empty array passes; validateNonEmptyValues
   * adds the length check.
   */
  static void validateValues(Object[] values)
  {
    if (null == values)
      throw new SyntaxException("ValueExpected");
    for (int i = 0; i < values.length; ++i)
      if (null == values[i])
        throw new SyntaxException("ValueExpected");
  }
  
  /**
   * Applies the same rule as the array overload: a null list or a null element throws, and an
   * empty list passes.
   */
  static void validateValues(java.util.List list)
  {
    if (null == list)
      throw new SyntaxException("ValueExpected");
    final int size = list.size();
    for (int i = 0; i < size; ++i)
      if (null == list.get(i))
        throw new SyntaxException("ValueExpected");
  }
  
  /**
   * Like validateValues, and the array must also have an element.
   */
  static void validateNonEmptyValues(Object[] values)
  {
    validateValues(values);
    if (0 == values.length)
      throw new SyntaxException("ValueExpected");
  }
  
  /**
   * Prints the items separated by commas. Each item must be a SyntaxObject; the parameter is
   * Object[] so that FunctionArgument arrays can be passed too.
   */
  static void printList(Object[] items, SyntaxPrintingContext cx)
  {
    for (int i = 0; i < items.length; i++)
    {
      if (0 != i)
        cx.append(", ");
      cx.print((SyntaxObject)items[i]);
    }
  }
  
  /**
   * Case-insensitive search over allowed[start] to allowed[end-1]. The returned index is into
   * allowed, not relative to start. A null or unmatched value throws, listing the allowed values.
   */
  static int validateEnum(String value, String[] allowed, int start, int end)
  {
    if (null == value)
      throw new SyntaxException("ValueExpected");
    for (int i = start; i < end; ++i)
    {
      
      if (value.equalsIgnoreCase(allowed[i]))
        return i;
    }
    // Lists only the searched slice in the error. For example, allowed = {"a","b","c"}, start 1,
    // end 3 and value "x" give "b, c".
    StringBuffer b = new StringBuffer();
    for (int i = start; i < end; ++i)
    {
      
      if (start != i)
        b.append(", ");
      b.append(allowed[i]);
    }
    throw new SyntaxException("InvalidValue", value, b.toString());
  }
  
  /**
   * Passing allowed as results returns the stored spelling rather than the caller's casing.
   */
  static String validateEnum(String value, String[] allowed)
  {
    return validateEnum(value, allowed, allowed);
  }
  
  /**
   * results must be at least as long as allowed. For example, allowed = {"sum","avg"} with
   * results = {"SUM","AVERAGE"} turns "Avg" into "AVERAGE".
   */
  static String validateEnum(String value, String[] allowed, String[] results)
  {
    return results[validateEnum(value, allowed, 0, allowed.length)];
  }
  
  /**
   * Both bounds are inclusive: value = max passes, max + 1 throws.
   */
  static void validateInteger(int value, int min, int max)
  {
    // The three numbers are passed to the exception as strings.
    if (value < min || value > max)
      throw new SyntaxException("BadIntegerValue", new Integer(value).toString(),
          new Integer(min).toString(), new Integer(max).toString());
  }
  
  /**
   * Copies the array without its trailing nulls, and any null before a non-null element throws.
   * For example, {a, b, null, null} gives a two-element copy, {a, null, b} throws, and all nulls
   * or null input give an empty array. Scanning from the end lets the first non-null seen fix the
   * result length.
   */
  static FunctionArgument[] getFunctionArgumentArrayClone(FunctionArgument[] args)
  {
    if (null == args)
      return new FunctionArgument[0];
    FunctionArgument[] result = null;
    for (int i = args.length - 1; i >= 0; --i)
    {
      
      if (null != args[i])
      {
        if (null == result)
          result = new FunctionArgument[i + 1];
        result[i] = args[i];
      }
      else
      {
        if (null != result)
          throw new SyntaxException("ValueExpected");
      }
    }
    if (null == result)
      result = new FunctionArgument[0];
    return result;
  }
  
  /**
   * Applies the same rule to a list, dropping trailing nulls and throwing on a null that sits
   * before a non-null element.
   */
  static FunctionArgument[] getFunctionArgumentArrayClone(java.util.List<FunctionArgument>
    args)
  {
    if (null == args)
      return new FunctionArgument[0];
    FunctionArgument[] result = null;
    for (int i = args.size() - 1; i >= 0; --i)
    {
      
      if (null != args.get(i))
      {
        if (null == result)
          result = new FunctionArgument[i + 1];
        result[i] = args.get(i);
      }
      else
      {
        if (null != result)
          throw new SyntaxException("ValueExpected");
      }
    }
    if (null == result)
      result = new FunctionArgument[0];
    return result;
  }
  
  final boolean isValidated()
  {
    return m_IsValidated;
  }
  
  final void setValidated(boolean b)
  {
    m_IsValidated = b;
  }
  
  public SyntaxObject validate(ValidationContext context)
  {
    return this;
  }
  
  protected boolean checkIfDefinitionIsComplete()
  {
    return true;
  }
  
  /**
   * An empty array gives true; a null element throws a NullPointerException.
   */
  final boolean areComponentsComplete(SyntaxObject[] components)
  {
    for (int i = 0; i < components.length; ++i)
    {
      
      if (!components[i].isDefinitionComplete())
        return false;
    }
    return true;
  }
  
  final boolean areComponentsComplete(FunctionArgument[] components)
  {
    for (int i = 0; i < components.length; ++i)
    {
      
      // Each argument must actually be a SyntaxObject, or the cast throws a ClassCastException.
      if (!((SyntaxObject)components[i]).isDefinitionComplete())
        return false;
    }
    return true;
  }
  
  protected final boolean isDefinitionComplete()
  {
    return m_IsDefinitionComplete;
  }
  
  final void setDefinitionComplete(boolean b)
  {
    m_IsDefinitionComplete = b;
  }
  
  /**
   * Clearing both flags first means an incomplete definition stays marked incomplete and
   * unvalidated. Validation runs only once checkIfDefinitionIsComplete passes, and because the
   * callback is null, unresolved identifiers take the default path that reports the first one
   * through its resolver.
   */
  protected final void initialize()
  {
    setDefinitionComplete(false);
    setValidated(false);
    if (checkIfDefinitionIsComplete())
    {
      setDefinitionComplete(true);
      validate((XMLParserCallback)null);
    }
  }
 
  /**
   * The cast at the call sites selects this private overload over the public
   * validate(ValidationContext). The returned object comes from ValidationContext and may differ
   * from this.
   */
  private SyntaxObject validate(XMLParserCallback callback)
  {
    if (isValidated())
      return this;
    ValidationContext context = new ValidationContext();
    SyntaxObject result = context.validate(this);
    java.util.List unresolved = context.getUnresolvedIDs();
    // The check uses this object's isValid, not that of result, and applies only when identifiers
    // were left unresolved.
    if (!isValid() && unresolved.size() != 0)
    {
      // 2 drops the object, 3 keeps it unresolved, anything else reports the first identifier
      int action = 1;
      if (null != callback)
      {
        String[] ids = new String[unresolved.size()];
        int index = 0;
        for (java.util.Iterator i = unresolved.iterator(); i.hasNext(); )
          ids[index++] = ((UnresolvedIdentifier)i.next()).toSyntax();
        // The callback sees the printed form of the validated result and the syntax of every
        // unresolved identifier, in list order.
        action = callback.processSyntaxIdentifiersError(result.toSyntax(), ids);
      }
      if (2 == action)
      {
        
        result = null;
      }
      else if (3 != action)
      {
        
        UnresolvedIdentifier first = (UnresolvedIdentifier)unresolved.get(0);
        first.getIDResolver().error(first.getIdentifier());
      }
      return result;
    }
    return result;
  }

  abstract void toSyntax(SyntaxPrintingContext context);
  
  int getPrecedence()
  {
    return SyntaxPrintingContext.DEFAULT_PRECEDENCE;
  }

  String getOperator()
  {
    return null;
  }

  public abstract Object visit(SyntaxObjectVisitor visitor, Object arg);
  
  
  final public String toSyntax()
  {
    // Prints with no model name and no queries.
    return toSyntax((String)null, (List)null);
  }
  
  
  final public String toSyntax(String modelName)
  {
    return toSyntax(modelName, (List)null);
  }
  
  
  /**
   * The list always holds exactly one element, even when query is null.
   */
  final public String toSyntax(String modelName, Query query)
  {
    List queries = new ArrayList();
    queries.add(query);
    return toSyntax(modelName, queries);
  }
  
  
  final public String toSyntax(String modelName, List<Query> queries)
  {
    StringBuffer b = new StringBuffer();
    toSyntax(b, modelName, queries);
    return b.toString();
  }
  
  
  final public void toSyntax(StringBuffer b, String modelName, List<Query> queries)
  {
    toSyntax(b, modelName, queries, false);
  }
  
  
  final public void toSyntax(StringBuffer b, String modelName, List<Query> queries, boolean
    notInFromClause)
  {
    toSyntax(b, modelName, queries, notInFromClause, null);
  }
  
  
  final public void toSyntax(StringBuffer b, String modelName, List<Query> queries, boolean
    notInFromClause, MetadataToXMLConverter converter)
  {
    // The namespace setting and the XML writer must be set on the context before print, because
    // printing reads them.
    SyntaxPrintingContext c = new SyntaxPrintingContext(b, modelName, queries);
    c.suppressNamespace(notInFromClause);
    c.setXMLWriter(converter);
    c.print(this);
  }
 
  public static SyntaxObject fromSyntax(String str, MdmMetadataProvider provider)
  {
    return fromSyntax(str, provider, (String)null, false);
  }
  
 
  public static SyntaxObject fromSyntax(String str, MdmMetadataProvider provider, String 
    contextName)
  {
    return fromSyntax(str, provider, contextName, false);
  }
  
  
  public static SyntaxObject fromSyntax(String str, MdmMetadataProvider provider, String
    contextName, boolean caseInsensitive)
  {
    return fromSyntax(str, provider, contextName, caseInsensitive, (List)null);
  }
  
 
  public static SyntaxObject fromSyntax(String str, MdmMetadataProvider provider, String
    contextName, boolean caseInsensitive, List<Query> queries)
    throws SyntaxException
  {
    return fromSyntax(str, provider, contextName, caseInsensitive, queries, null);
  }
  
  
  public static SyntaxObject fromSyntax(String str, MdmMetadataProvider provider,
    String contextName, boolean caseInsensitive, List<Query> queries, XMLParserCallback callback)
    throws SyntaxException
  {
    try
    {
      // A StringReader is used so getSyntaxErrorAction can rewind it to the start and pass the
      // full text to the callback.
      return fromSyntax(new java.io.StringReader(str), provider, contextName, caseInsensitive,
        queries, callback);
    }
    catch (SyntaxException e)
    {
      // Rethrows InvalidArguments with the original input text as its argument; every other
      // SyntaxException passes through unchanged.
      if (0 == e.getMessageID().compareTo("InvalidArguments"))
      { 
    
        throw new SyntaxException("InvalidArguments", str);
      }
      throw e;
    }
  }
  
  
  public static SyntaxObject fromSyntax(java.io.Reader reader, MdmMetadataProvider provider,
    String contextName, boolean caseInsensitive, List<Query> queries, XMLParserCallback callback)
    throws SyntaxException
  {
    MetadataXMLParserCallback metadataCallback = null;
    // Only a MetadataXMLParserCallback reaches the identifier resolver; any other callback still
    // receives the error callbacks.
    if (callback instanceof MetadataXMLParserCallback)
      metadataCallback = (MetadataXMLParserCallback)callback;
    IdentifierResolver resolver = new IdentifierResolver(contextName, queries, provider,
      metadataCallback);
    ExpParserTokenManager tm = new ExpParserTokenManager(reader, resolver, caseInsensitive);
    ExpParser parser = new ExpParser(tm);
    try
    {
      // Parses, then validates with the same callback, so the result is null when the callback
      // answered 2 to unresolved identifiers.
      return parser.syntax_object().validate(callback);
    }
    catch (SyntaxException e)
    {
       throw e;
    }
    catch (ParseException e)
    {
      // Any action other than 1 falls through to the null return instead of throwing.
      if (1 == getSyntaxErrorAction(reader, callback))
        throw throwParseException(e);
    }
    catch (Exception e)
    { 
      int action = getSyntaxErrorAction(reader, callback);
      if (1 == action)
        throw new SyntaxException("UnexpectedSyntaxError", e.toString());
    }
    return null;
  }
  
 
  /**
   * Recomputes the answer through checkIfDefinitionIsComplete each time rather than reading the
   * cached completeness flag.
   */
  final public boolean isValid()
  {
    return checkIfDefinitionIsComplete();
  }
  
  /**
   * Builds the exception without throwing it. Each expected alternative gets its own line,
   * followed by "..." unless it ends with the end-of-input kind EOF.
   */
  static SyntaxException throwParseException(ParseException e)
  {
    // maxSize tracks the longest expected sequence and caps how many actual tokens are shown. For
    // example, sequences of lengths 1 and 3 show up to three tokens after currentToken, and an EOF
    // token is shown in place of the rest.
    StringBuffer expected = new StringBuffer();
    int maxSize = 0;
    for (int i = 0; i < e.expectedTokenSequences.length; ++i)
    {
      if (maxSize < e.expectedTokenSequences[i].length)
        maxSize = e.expectedTokenSequences[i].length;
      for (int j = 0; j < e.expectedTokenSequences[i].length; ++j)
      {
        expected.append(e.tokenImage[e.expectedTokenSequences[i][j]]).append(" ");
      }
      if (ExpParserConstants.EOF != e.expectedTokenSequences[i][e.expectedTokenSequences[i].length
          - 1])
        expected.append("...");
      expected.append(e.eol).append("    ");
    }
    String encountered = "";
    Token tok = e.currentToken.next;
    for (int i = 0; i < maxSize; ++i)
    {
      
      if (i != 0)
        encountered += " ";
      if (tok.kind == ExpParserConstants.EOF)
      {
        encountered += e.tokenImage[ExpParserConstants.EOF];
        break;
      }
      encountered += e.add_escapes(tok.image);
      tok = tok.next;
    }
    // The reported position is that of the first unexpected token, the one after currentToken.
    String line = (new Integer(e.currentToken.next.beginLine)).toString();
    String column = (new Integer(e.currentToken.next.beginColumn)).toString();
    String msg;
    // One expected alternative selects ParsingError1, and several select ParsingError2.
    if (e.expectedTokenSequences.length == 1)
      msg = "ParsingError1";
    else
      msg = "ParsingError2";
    String expectations = "   " + expected.toString();
    return new SyntaxException(msg, new String[]{encountered, line, column, expectations});
  }
  
  
  /**
   * Compares the printed text with no model name and no queries, and a null argument gives false.
   * The parameter is a SyntaxObject, so these methods overload Object.equals(Object) rather than
   * override it.
   */
  public final boolean equals(SyntaxObject obj, boolean ignoreCase)
  {
    boolean isEqual = false;
    if (null != obj)
    {
      if (ignoreCase)
      {
        if (this.toSyntax().compareToIgnoreCase(obj.toSyntax()) == 0)
          isEqual = true;
      }
      else if ((this.toSyntax().compareTo(obj.toSyntax())) == 0)
        isEqual = true;
    }
    return isEqual;
  }
  
 
  public final boolean equals(SyntaxObject obj)
  {
    return equals(obj, false);
  }
}
