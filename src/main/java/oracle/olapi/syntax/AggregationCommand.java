package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * An aggregation solve step. Its text is an optional AGGREGATE USING MEASURE block ending in ELSE,
 * then the superclass syntax, then any non-default flags, then the OVER clause. A FROM MEMBERS
 * WHERE restriction follows only for metadata XML 1.2 or later.
 */
public final class AggregationCommand
    extends SolveStepCommand
    implements ConsistentSolveCommand
{
    /**
     *  Indicates whether (true) or not (false) to ignore VMs when aggregating.
     *  Aggregating a VM is, then, essentially the same thing as removing it.
     */
    public static final boolean IGNORE_NULLS_DEFAULT = true;

    /**
     *  Indicates whether (true) or not (false) to allow aggregation to
     *  overflow. Affects all aggregation functions except MAX() and MIN(). 
     *  Does not affect roundoff. If aggregation overflows, the output
     *  VM will be overflowed if overflow is being allowed, and will be
     *  the null value if overflow is being disallowed.
     */
    public static final boolean ALLOW_OVERFLOW_DEFAULT = true;
        

    /**
     *  Indicates whether (true) or not (false) to ignore division
     *  by zero when aggregating. Affects only the AVERAGE() function.
     */   
    public static final boolean ALLOW_DIVISION_BY_ZERO_DEFAULT = true;
    
    
    /**
     *  Indicates whether (true) or not (false) to maintain a
     *  COUNT measure and aggregate the COUNT by addition. 
     *  COUNT represents how many leaf-level VMs were aggregated to the 
     *  target. If aggregating A and B to C, then, during the aggregation 
     *  process, the engine will maintain numeric counts a and b, and 
     *  compute c as (a*A+b*B)/(a+b)
     */
    public static final boolean MAINTAIN_COUNT_DEFAULT = false;

    private MdmPrimaryDimension m_PrimaryDimension;
    private MdmHierarchy[] m_Hierarchies;
    private AggregationCase[] m_AggregationCases;
    /**
     * The constructor always overwrites these initial values. The public constructors pass the
     * *_DEFAULT constants when no flag is given.
     */
    private boolean m_IgnoreNulls = false;
    private boolean m_AllowOverflow = false;
    private boolean m_AllowDivisionByZero = false;
    private boolean m_MaintainCount = false;
    private Condition m_MembersCondition;

//  -----------------------------------------------------------------------
//  PRIVATE
//  -----------------------------------------------------------------------

    private MdmHierarchy[] getHierarchiesInternal() { return m_Hierarchies; }
    private AggregationCase[] getAggregationCasesInternal()
    { 
        return m_AggregationCases; 
    }

//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    private AggregationCommand(
        String name,
        FunctionArgument[] args,
        AggregationCase[] cases,
        MdmPrimaryDimension primDim, 
        MdmHierarchy[] hierarchies,
        boolean ignoreNulls,
        boolean allowOverflow,
        boolean allowDivZero,
        boolean maintainCount,
        Condition membersCondition,
        boolean cloneArrays)
    {
        // cloneArrays is forwarded so the source arguments follow the same copy rule as the
        // hierarchies and cases below. Array callers get copies, and List callers hand over
        // freshly built arrays.
        super(name, args, cloneArrays);

        m_PrimaryDimension = primDim;
        m_AllowDivisionByZero = allowDivZero;
        m_AllowOverflow = allowOverflow;
        m_MaintainCount = maintainCount;
        m_IgnoreNulls = ignoreNulls;
        // Stays null unless a condition is supplied; a null condition means no FROM MEMBERS clause
        // is printed.
        m_MembersCondition = null;

        if (null != primDim)
        {
            validateValue(primDim);
        }

        // A null hierarchies array stays null, which getHierarchies reports as all hierarchies. An
        // empty array is stored as empty and prints as " HIERARCHIES ()".
        if (null != hierarchies)
        {
            validateValues(hierarchies);
            // Hierarchies only qualify a primary dimension, so here primDim goes through
            // validateValue even when it is null. Without a dimension, toSyntax prints OVER ALL
            // and leaves the hierarchies out.
            validateValue(primDim);
            if (cloneArrays)
            {
                m_Hierarchies = hierarchies.clone();
            }
            else
            {
                m_Hierarchies = hierarchies;
            }
        }

        if (null != cases)
        {
            validateValues(cases);
            if (cloneArrays)
            {
                m_AggregationCases = cases.clone();
            }
            else
            {
                m_AggregationCases = cases;
            }
        }
        
        if (null != membersCondition)
        {
            validateValue(membersCondition);
            m_MembersCondition = membersCondition;
        }
        // initialize runs last, after every field, including the members condition, has been set.
        initialize();
    }

    /**
     * Returns null for a null list, so "no hierarchies given" survives the conversion and still
     * means all hierarchies.
     */
    private static MdmHierarchy[] createMdmHierarchyArray(
        List<MdmHierarchy> hierarchies)
    {
        if (null == hierarchies) return null;
        MdmHierarchy[] result = new MdmHierarchy[hierarchies.size()];
        hierarchies.toArray(result);
        return result;
    }

    private static AggregationCase[] createAggregationCaseArray(
        List<AggregationCase> cases)
    {
        if (null == cases) return null;
        AggregationCase[] result = new AggregationCase[cases.size()];
        cases.toArray(result);
        return result;
    }


    public SyntaxObject validate(ValidationContext cx)
    {
        // The superclass checks come first. The members condition and the aggregation cases are
        // validated afterwards, and only when present.
        validate(FunctionDescriptorCatalog.AGGREGATION_OPERATOR, cx);
        if (null != m_MembersCondition)
        {
            cx.validateCond(m_MembersCondition);
        }

        if (null != m_AggregationCases)
        {
            cx.validateComponents(this, m_AggregationCases);
        }

        return this;
    }

    /**
     * The members condition and the cases hold names too, so they count as well as the arguments.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        return super.checkIfDefinitionIsComplete()
            && (null == m_MembersCondition || m_MembersCondition.isDefinitionComplete())
            && (null == m_AggregationCases || areComponentsComplete(m_AggregationCases));
    }


//  -----------------------------------------------------------------------
//  SolveStepCommand
//  -----------------------------------------------------------------------

    void toSyntax(SyntaxPrintingContext cx)
    {
        boolean newLineAdded = false;
        // A non-empty case array prints each case on its own line and ends with ELSE, so the
        // superclass output below becomes the fallback aggregation. An empty array prints nothing,
        // the same as null.
        if (null != getAggregationCasesInternal() &&
            0 < getAggregationCasesInternal().length)
        {
            cx.append("AGGREGATE USING MEASURE ");
            for (int i = 0; i < getAggregationCasesInternal().length; i++)
            {
                cx.newLineAndIndent();
                cx.print(getAggregationCasesInternal()[i]);
            }
            cx.newLineAndIndent();
            cx.append("ELSE ");
            newLineAdded = true;
        }

        super.toSyntax(cx);

        // Only non-default settings are printed: MAINTAIN COUNT when true, and the other three
        // when false. These polarities are fixed here rather than read from the *_DEFAULT
        // constants, so changing a constant alone does not change what is printed.
        if (getMaintainCount())
        {
            cx.newLineAndIndent();
            cx.append("MAINTAIN COUNT");
            newLineAdded = true;
        }

                
        if (!getAllowOverflow())
        {
            cx.newLineAndIndent();
            cx.append("DISALLOW OVERFLOW");
            newLineAdded = true;
        }

        if (!getAllowDivisionByZero())
        {
            cx.newLineAndIndent();
            cx.append("DISALLOW DIVISION BY ZERO");
            newLineAdded = true;
        }

        if (!getIgnoreNulls())
        {
            cx.newLineAndIndent();
            cx.append("CONSIDER NULLS");
            newLineAdded = true;
        }

        // If anything above started a new line, OVER also starts one rather than trailing the last
        // option. Otherwise OVER follows the superclass output on the same line.
        if (newLineAdded)
        {
            cx.newLineAndIndent();
        }
        cx.append(" OVER ");
        // No primary dimension means OVER ALL, and any stored hierarchies are not printed.
        if (null == getPrimaryDimension())
        {
            cx.append("ALL");
        }
        else
        {
            // The dimension is printed by getID here, whereas AggregateOverMembersClause prints
            // getInternalID.
            cx.appendIdentifier(getPrimaryDimension().getID());

            if (null != getHierarchiesInternal())
            {
                // For example, two hierarchies print as " HIERARCHIES (<h1>, <h2>)".
                cx.append(" HIERARCHIES (");
                for (int i = 0; i < getHierarchiesInternal().length; i++)
                {
                    if (0 != i)
                    {
                        cx.append(", ");
                    }

                    cx.appendIdentifierComponent(
                        getHierarchiesInternal()[i].getName(), 
                        true);
                }
                cx.append(")");
            }
        }

        //the members condition is only emitted for metadata XML 
        //version 1.2 or later
        if (null != getMembersCondition() && 
            cx.isMetadataXMLVersionSameOrLaterThan("1.2"))
        {
            // Below metadata XML 1.2 the condition is still stored and validated; it is only left
            // out of the printed text.
            cx.append(" FROM MEMBERS WHERE ");
            cx.print(getMembersCondition());
        }
    }

    /**
     * Target-only form: no sources or cases, no primary dimension (so OVER ALL), and all flags at
     * their defaults.
     */
    public AggregationCommand(
        String targetName)
    {
        this(
           targetName,
           null,
           (AggregationCase[])null,
           (MdmPrimaryDimension)null,
           (MdmHierarchy[])null,
           IGNORE_NULLS_DEFAULT,
           ALLOW_OVERFLOW_DEFAULT,
           ALLOW_DIVISION_BY_ZERO_DEFAULT,
           MAINTAIN_COUNT_DEFAULT,
           (Condition)null,
           true);
    }

    public AggregationCommand(
        String targetName, 
        FunctionArgument[] sources,
        MdmPrimaryDimension primDim)
    {
        this(
           targetName,
           sources,
           (AggregationCase[])null,
           primDim,
           (MdmHierarchy[])null,
           IGNORE_NULLS_DEFAULT,
           ALLOW_OVERFLOW_DEFAULT,
           ALLOW_DIVISION_BY_ZERO_DEFAULT,
           MAINTAIN_COUNT_DEFAULT,
           (Condition)null,
           true);
    }

    public AggregationCommand(
        String targetName,
        FunctionArgument[] sources,
        MdmPrimaryDimension primDim,
        MdmHierarchy[] hierarchies)
    {
        this(
           targetName,
           sources,
           (AggregationCase[])null,
           primDim,
           hierarchies,
           IGNORE_NULLS_DEFAULT,
           ALLOW_OVERFLOW_DEFAULT,
           ALLOW_DIVISION_BY_ZERO_DEFAULT,
           MAINTAIN_COUNT_DEFAULT,
           (Condition)null,
           true);
    }

    public AggregationCommand(
        String targetName,
        FunctionArgument[] sources,
        AggregationCase[] cases,
        MdmPrimaryDimension primDim,
        MdmHierarchy[] hierarchies,
        boolean ignoreNulls,
        boolean allowOverflow,
        boolean allowDivisionByZero,
        boolean maintainCount)
    {
        this(
           targetName,
           sources,
           cases,
           primDim,
           hierarchies,
           ignoreNulls,
           allowOverflow,
           allowDivisionByZero,
           maintainCount,
           (Condition)null,
           true);
    }

    public AggregationCommand(
        String targetName,
        FunctionArgument[] sources,
        AggregationCase[] cases,
        MdmPrimaryDimension primDim,
        MdmHierarchy[] hierarchies,
        boolean ignoreNulls,
        boolean allowOverflow,
        boolean allowDivisionByZero,
        boolean maintainCount,
        Condition membersCondition)
    {
        this(
           targetName,
           sources,
           cases,
           primDim,
           hierarchies,
           ignoreNulls,
           allowOverflow,
           allowDivisionByZero,
           maintainCount,
           membersCondition,
           true);
    }

    /**
     * A null list becomes a null array, so null cases or hierarchies behave exactly as in the
     * array constructors.
     */
    public AggregationCommand(
        String targetName,
        List<FunctionArgument> sources,
        List<AggregationCase> cases,
        MdmPrimaryDimension primDim,
        List<MdmHierarchy> hierarchies,
        boolean ignoreNulls,
        boolean allowOverflow,
        boolean allowDivisionByZero,
        boolean maintainCount)
    {
        this(
           targetName,
           getFunctionArgumentArrayClone(sources),
           createAggregationCaseArray(cases),
           primDim,
           createMdmHierarchyArray(hierarchies),
           ignoreNulls,
           allowOverflow,
           allowDivisionByZero,
           maintainCount,
           (Condition)null,
           false);
    }

    public AggregationCommand(
        String targetName,
        List<FunctionArgument> sources,
        List<AggregationCase> cases,
        MdmPrimaryDimension primDim,
        List<MdmHierarchy> hierarchies,
        boolean ignoreNulls,
        boolean allowOverflow,
        boolean allowDivisionByZero,
        boolean maintainCount,
        Condition 
            membersCondition)
    {
        this(
           targetName,
           getFunctionArgumentArrayClone(sources),
           createAggregationCaseArray(cases),
           primDim,
           createMdmHierarchyArray(hierarchies),
           ignoreNulls,
           allowOverflow,
           allowDivisionByZero,
           maintainCount,
           membersCondition,
           false);
    }

    public AggregationCommand(
        String targetName, 
        List<FunctionArgument> sources,
        MdmPrimaryDimension primDim,
        List<MdmHierarchy> hier)
    {
        this(
           targetName,
           getFunctionArgumentArrayClone(sources),
           (AggregationCase[])null,
           primDim,
           createMdmHierarchyArray(hier),
           IGNORE_NULLS_DEFAULT,
           ALLOW_OVERFLOW_DEFAULT,
           ALLOW_DIVISION_BY_ZERO_DEFAULT,
           MAINTAIN_COUNT_DEFAULT,
           (Condition)null,
           false);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAggregationCommand(this, arg);
    }

//  -----------------------------------------------------------------------
//  PROPERTIES
//  -----------------------------------------------------------------------

    /**
     *  Returns the set of hierarchies in which to perform this command, or
     *  null if it is supposed to be applied across all hierarchies. A null
     *  array is returned if there are no explicitly specified hierarchies.
     * 
     *  @return the set of hierarchies in which to perform this command,
     *          or null to indicate all hierarchies in the primary.
     *          Dimension.
     * 
     *  @see     #getPrimaryDimension()
     */
    public MdmHierarchy[] getHierarchies() 
    {
        // Null is passed through rather than turned into an empty array, because null means all
        // hierarchies and an empty array does not.
        if (null == getHierarchiesInternal()) return null;
        return getHierarchiesInternal().clone(); 
    }


    /**
     *  Returns the collection of AggregationCase objects that describe how to
     *  aggregate different measures. A null return value indicates that there
     *  are no explicitly specified AggregationCases.
     *  
     *  @return the aggregation cases
     */
    public AggregationCase[] getAggregationCases()
    {
        if (null == getAggregationCasesInternal()) return null;
        return getAggregationCasesInternal().clone();
    }


    /**
     *  Returns the primary dimension in which this aggregation is to be
     *  performed, or null if it is to be performed across the entire cube.
     *
     *  @return the primary Dimension in which to perform this command, or
     *          null to indicate all dimensions and hierarchies
     * 
     *  @see     #getHierarchies
     */
    public MdmPrimaryDimension getPrimaryDimension()
    {
        return m_PrimaryDimension;
    }
    

    /**
     *  Indicates whether (true) or not (false) to ignore VMs when aggregating.
     *  Aggregating a VM is, then, essentially the same thing as removing it.
     * 
     *  @return the value of the "ignore nulls" flag
     */
    public boolean getIgnoreNulls()
    {
        return m_IgnoreNulls;
    }


    /**
     *  Indicates whether (true) or not (false) to allow aggregation to
     *  overflow. Affects all aggregation functions except MAX() and MIN().
     *  Does not affect roundoff. If aggregation overflows, the output
     *  VM will be overflowed if overflow is being allowed, and will be
     *  the null value if overflow is being disallowed.
     * 
     *  @return the value of the "allow overflow" flag
     */
    public boolean getAllowOverflow()
    {
        return m_AllowOverflow;
    }


    /**
     *  Indicates whether (true) or not (false) to ignore division
     *  by zero when aggregating. Affects only the AVERAGE() function.
     * 
     *  @return the value of the "allow division by zero" flag
     */   
    public boolean getAllowDivisionByZero()
    {
        return m_AllowDivisionByZero;
    }


    /**
     *  Indicates whether (true) or not (false) to maintain a
     *  COUNT measure and aggregate the COUNT by addition. 
     *  COUNT represents how many leaf-level VMs were aggregated to the 
     *  target. If aggregating A and B to C, then, during the aggregation 
     *  process, the engine will maintain numeric counts a and b, and 
     *  compute c as (a*A+b*B)/(a+b)
     * 
     *  @return the value of the "maintain count" flag
     */
    public boolean getMaintainCount()
    {
        return m_MaintainCount;
    }


    /**
     *  Returns the condition that restricts the members to aggregate,
     *  or null if none exists.
     * 
     *  @return the members condition
     */
    public Condition getMembersCondition()
    {
        return m_MembersCondition;
    }
}
