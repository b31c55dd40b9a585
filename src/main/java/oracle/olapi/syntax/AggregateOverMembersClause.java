package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * This class represents the AGGREGATE OVER <dim> IN (<members>*) macro
 */
public final class AggregateOverMembersClause extends AggregateOverClause
{
    private String[] m_Members;
    private MdmPrimaryDimension m_Dimension;

    /**
     * Returns the stored array itself; getMembers is the copying variant.
     */
    private String[] getMembersInternal() { return m_Members; }

    /**
     * Prints the dimension by its internal ID, then the quoted members separated by commas, e.g.
     * two members give "<dim> IN (<m1>, <m2>)". When this clause is used in
     * AggregationFunctionExpression, that class prints the surrounding OVER parentheses.
     */
    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.appendIdentifier(getDimension().getInternalID());
        cx.append(" IN ("); 

        for (int i = 0; i < getMembersInternal().length; i++)
        {
            if (0 < i) cx.append(", ");
            cx.appendQuotedString(getMembersInternal()[i]);
        }
        cx.append(")");
    }

//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    private AggregateOverMembersClause(
        MdmPrimaryDimension dimension,
        String[] members,
        boolean cloneArray)
    {
        validateValue(dimension);
        m_Dimension = dimension;

        // The members are checked before they are stored.
        validateValues(members);
        // Array callers keep their own reference, so their array is copied. The List constructor
        // passes an array built just for this object and skips the copy.
        if (cloneArray)
        {
            m_Members = members.clone();
        }
        else
        {
            m_Members = members;
        }
    }

    /**
     * A null list maps to a null array, so the member check in the private constructor sees the
     * same input as the array constructor would.
     */
    private static String[] createStringArray(List<String> list)
    {
        if (null == list) return null;
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Constructs an AggregateOverMembersClause object
     * 
     * @param dimension  a dimension, must not be null
     * @param members    an array of member names, must not be null must 
     *                   contain at least one element, and must not 
     *                   contain null elements.
     */
    public AggregateOverMembersClause(
        MdmPrimaryDimension dimension,
        String[] members)
    {
        this(dimension, members, true);
    }
    
    /**
     * Constructs an AggregateOverMembersClause object
     * 
     * @param dimension  a dimension, must not be null
     * @param members    a list of String. may not be null, 
     *                   must contain at least one element, 
     *                   and must not contain null elements.
     */
    public AggregateOverMembersClause(
        MdmPrimaryDimension dimension,
        List<String> members)
    {
        this(dimension, createStringArray(members), false);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAggregateOverMembersClause(this, arg);
    }

//  -----------------------------------------------------------------------
//  PROPERTIES
//  -----------------------------------------------------------------------

    /**
     * Returns the dimension of this overclause
     * 
     * @return the dimension of this overclause
     */
    public MdmPrimaryDimension getDimension() { return m_Dimension; }

    /**
     * Returns the names of a dimension members of this overclause
     * 
     * @return the names of a dimension members of this overclause
     */
    public String[] getMembers() 
    { 
        // Returns a copy so callers cannot change the member list that gets printed.
        return getMembersInternal().clone(); 
    }
}
