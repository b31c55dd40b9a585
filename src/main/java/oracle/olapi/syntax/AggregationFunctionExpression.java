package oracle.olapi.syntax;

import java.util.List;

/**
 *    A AggregationFunctionExpression represents an AGGREGATE expression
 *    over some arguments, with an AggregateOverClause and an optional
 *    operator such as SUM, AVG, MAX or MIN.
 *             
 *   @see AggregateOverClause
 */
public final class AggregationFunctionExpression extends TypedExpression
{
    private String m_FunctionName;
    /**
     * Null until validate resolves it.
     */
    private FunctionDescriptor m_FunctionDescriptor;
    private FunctionArgument[] m_Arguments;
    private AggregateOverClause m_OverClause;
    /**
     * Stays null for a plain AGGREGATE; set only when the constructor receives an operator name
     * such as SUM.
     */
    private String m_OperatorName = null;

    private FunctionArgument[] getArgumentsInternal() 
    { 
        return m_Arguments; 
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // Prints AGGREGATE, the arguments, then OVER (<over clause>). OPERATOR <name> is added
        // only for metadata XML 1.2 or later, so older versions print a SUM as a plain AGGREGATE.
        cx.append("AGGREGATE");
        Expression.printExpressions(this.getArgumentsInternal(), cx);

        cx.append(" OVER (");
        cx.print(getOverClause());
        cx.append(")");
        
        // Print operator name if XML version 1.2 or later
        if ((getOperatorName() != null) 
            && (getOperatorName().length() > 0) 
            && (cx.isMetadataXMLVersionSameOrLaterThan("1.2")))
        {
            cx.append(" OPERATOR " + getOperatorName()); 
        }
    }
    
    public SyntaxObject validate(ValidationContext cx)
    {
        cx.push(this);

        // One binding slot per argument. getValidFunctionDescriptor fills the slots, and they
        // replace the original arguments below, so printing after validation uses the bound forms.
        FunctionArgument[] bindings =
            new FunctionArgument[this.getArgumentsInternal().length];

        FunctionDescriptor fd = FunctionDescriptorCatalog.getValidFunctionDescriptor(
            getFunctionName(), 
            getArgumentsInternal(), 
            bindings, 
            null, 
            null,
            FunctionDescriptorCatalog.AGGREGATE,
            "UnknownAggregationFunction",
            cx);

        m_FunctionDescriptor = fd;
        m_Arguments = bindings;
        // The context is popped before the data type is read from it.
        cx.pop();

        this.setDataType(cx.getCurrentDataType());

        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(getArgumentsInternal());
    }


//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    private AggregationFunctionExpression(
        String functionName,
        FunctionArgument[] args,
        AggregateOverClause overClause,
        boolean clone)
    {
        // The name is checked before equalsIgnoreCase dereferences it.
        validateValue(functionName);
        //the function name is always AGGREGATE; any other accepted
        //name is kept as the operator name
        m_FunctionName = "AGGREGATE"; 
        // AGGREGATE in any letter case means no operator. Any other name must pass the
        // SUM/AVG/MAX/MIN check and is stored upper-cased, so an accepted "avg" becomes "AVG". The
        // function name itself stays "AGGREGATE".
        if (!functionName.equalsIgnoreCase("AGGREGATE"))
        {
            validateEnum(functionName, 
                         new String[] {"SUM", "AVG", "MAX", "MIN"});
            m_OperatorName = functionName.toUpperCase();
        }

        validateValue(overClause);
        m_OverClause = overClause;

        // The single-argument constructor passes true. The List constructor passes false because
        // getFunctionArgumentArrayClone already supplies its own array.
        if (clone)
        {
            m_Arguments = args.clone();
        }
        else
        {
            m_Arguments = args;
        }

        initialize();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAggregationFunctionExpression(this, arg);
    }

    /**
     *  Constructs a AggregationFunctionExpression object
     *  
     *  @param functionName "AGGREGATE", or an operator such as "SUM", 
     *                     "AVG", "MAX" or "MIN". Must not be null.
     *  @param arg     the single source argument.
     *  @param over     the AggregateOverClause which describes the kind of
     *                     aggregation to be done.
     */
    public AggregationFunctionExpression(
        String functionName,
        FunctionArgument arg,
        AggregateOverClause over)
    {
        this(functionName, new FunctionArgument[] {arg}, over, true);
    }

    /**
     *  Constructs a AggregationFunctionExpression object
     *
     *  @param functionName "AGGREGATE", or an operator such as "SUM",
     *                      "AVG", "MAX" or "MIN". Must not be null.
     *  @param args      a list of FunctionArgument objects that describe
     *                      what is being aggregated.
     *  @param over      the AggregateOverClause which describes the kind of
     *                      aggregation to be done.
     */
    public AggregationFunctionExpression(
        String functionName,
        List<FunctionArgument> args,
        AggregateOverClause over)
    {
        this(functionName, getFunctionArgumentArrayClone(args), over, false);
    }

    /**
     *  Returns the list of FunctionArgument objects that represent what
     *  is being aggregated
     *
     *  @return  the list of FunctionArgument objects that represent what
     *           is being aggregated
     */
    public FunctionArgument[] getArguments()
    {
        // Returns a copy so callers cannot alter the stored arguments.
        return this.getArgumentsInternal().clone(); 
    }

    /**
     *  Returns the FunctionDescriptor for the function being invoked
     *
     *  @return  the FunctionDescriptor for the function being invoked
     */
    public FunctionDescriptor getFunctionDescriptor()
    {
        return m_FunctionDescriptor;
    }

    /**
     *  Returns the name of this aggregation function, which is "AGGREGATE"
     *
     *  @return  the name of this aggregation function
     */
    public String getFunctionName()
    {
        return m_FunctionName;
    }

    /**
     *  Returns the name of the operator, such as "SUM"
     *
     *  @return  the name of the operator, such as "SUM"
     */
    public String getOperatorName()
    {
        return m_OperatorName;
    }

    /**
     *  Returns the OVER clause for this AGGREGATE()
     *
     *  @return  the OVER clause for this AGGREGATE()
     */
    public AggregateOverClause getOverClause()
    {
        return m_OverClause;
    }
}
