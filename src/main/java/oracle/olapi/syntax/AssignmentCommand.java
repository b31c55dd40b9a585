package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionedObject;

/**
 * Assigns a value to a base measure or a base attribute. 
 * This is a simple command.
 */
public final class AssignmentCommand extends SimpleCommand
//  -----------------------------------------------------------------------
//  DATA STORAGE
//  -----------------------------------------------------------------------
{
    private MdmDimensionedObject m_Target;
    private Qualifier[] m_Qualifiers = null; 
    private TypedExpression m_Rhs = null;

    /**
     * Returns the stored array itself, never null after construction; getQualifiers is the copying
     * variant.
     */
    public Qualifier[] getQualifiersInternal() { return m_Qualifiers; }

//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    private AssignmentCommand(
        MdmDimensionedObject target,
        Qualifier[] qualifiers,  
        boolean cloneArray,
        TypedExpression rhs)
    {
        super();

        // Validate mandatory attributes
        validateValue(target);
        // The target and the right-hand side are mandatory and are checked before anything is
        // stored; the qualifiers are optional.
        validateValue(rhs);

        // Process and store optional attributes
        if (null != qualifiers)
        {
            // The qualifiers are copied on every path, so later changes to the caller's array do
            // not show up in this command.
            m_Qualifiers = qualifiers.clone();
        }
        else
        {
            // A null qualifier array or list becomes an empty array, so toSyntax, validate,
            // checkIfDefinitionIsComplete and getQualifiers use the array without null checks.
            m_Qualifiers = new Qualifier[0];
        }
        // Store mandatory attributes
        m_Target = target;
        m_Rhs = rhs;
        initialize();
    }

    private static Qualifier[]
        createQualifierArray(List<Qualifier> list)
    {
        if (null == list) return null;
        Qualifier[] result = new Qualifier[list.size()];
        list.toArray(result);
        return result;
    }

//  -----------------------------------------------------------------------
//  SYNTAX
//  -----------------------------------------------------------------------

    void toSyntax(SyntaxPrintingContext cx)
    {
        // Prints "SET <target>[<q1>, <q2>] = <rhs>", with the target given by its internal ID.
        // With no qualifiers the brackets are left out, giving "SET <target> = <rhs>".
        cx.append("SET ");

        //the target header
        cx.appendIdentifier(getTarget().getInternalID());

        if (getQualifiersInternal().length > 0)
        {
            cx.append("[");
            for (int i = 0; i < getQualifiersInternal().length; i++)
            {
                if (0 != i)
                {
                    cx.append(", ");
                }
                cx.print(getQualifiersInternal()[i]);
            }
            cx.append("]");
        }

        //the rhs
        cx.append(" = ");
        cx.print(getRHSExpression());
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        cx.push(this);
        //the target itself is not validated here
        cx.pop();

        //the qualifiers and the RHS are validated, so names in the RHS are resolved
        cx.validateComponents(this, getQualifiersInternal());
        m_Rhs = cx.validateExp(m_Rhs);

        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // The definition is complete only when the right-hand side and every qualifier are
        // complete.
        return 
            getRHSExpression().isDefinitionComplete() && 
            areComponentsComplete(getQualifiersInternal());
    }

//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    /**
     * Assigns a value to a measure, possibly within a specified intersect.
     * @param targetBaseMeasure The target measure
     * @param targetQualifiers The binding for the targetMeasure's primary dimension
     * @param rhs A constant, reference or an expression, cannot be null
     */
    public AssignmentCommand(
        MdmBaseMeasure targetBaseMeasure,
        Qualifier[] targetQualifiers,
        TypedExpression rhs)
    {
        // The public constructors accept only a base measure or a base attribute, so the target is
        // always one of these two kinds.
        this(targetBaseMeasure, targetQualifiers, true, rhs);
    }

    /**
     * Assigns a value to a measure, possibly within a specified intersect.
     * @param targetBaseMeasure The target measure
     * @param targetQualifiers The list of intersections, may be null
     * @param rhs A constant, reference or an expression, cannot be null
     */
    public AssignmentCommand(
        MdmBaseMeasure targetBaseMeasure,
        List<Qualifier> targetQualifiers,
        TypedExpression rhs)
    {
        this(
            targetBaseMeasure, 
            createQualifierArray(targetQualifiers), 
            false,
            rhs);
    }

    /**
     * Assigns a value to a level attribute, possibly within a specified intersect.
     * @param levelAttribute The target level attribute
     * @param targetQualifiers The binding for the levelAttribute's parent dimension
     * @param rhs A constant, reference or an expression, cannot be null
     */
    public AssignmentCommand(
        MdmBaseAttribute levelAttribute,
        Qualifier[] targetQualifiers,
        TypedExpression rhs)
    {
        this(levelAttribute, targetQualifiers, true, rhs);
    }

    /**
     * Assigns a value to a level attribute, possibly within a specified intersect.
     * @param levelAttribute The target level attribute
     * @param targetQualifiers The list of intersects, may be null
     * @param rhs A constant, reference or an expression, cannot be null
     */
    public AssignmentCommand(
        MdmBaseAttribute levelAttribute,
        List<Qualifier> targetQualifiers,
        TypedExpression rhs)
    {
        this(
            levelAttribute, 
            createQualifierArray(targetQualifiers), 
            false, 
            rhs);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAssignmentCommand(this, arg);
    }

//  -----------------------------------------------------------------------
//  PROPERTIES
//  -----------------------------------------------------------------------

    /**
     * Returns the target measure, or <code>null</code> if
     * the target of the assignment is not a measure.
     * 
     * @return the target measure, or <code>null</code> if
     * the target of the assignment is not a measure.
     * @see #getTarget
     * @see #getBaseAttribute
     */
    public MdmBaseMeasure getBaseMeasure() 
    { 
        // Returns null rather than throwing when the target is an attribute; getTarget returns it
        // untyped.
        if (getTarget() instanceof MdmBaseMeasure) 
        {
            return (MdmBaseMeasure)getTarget();
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the target attribute, or <code>null</code> if
     * the target of the assignment is not an attribute.
     * 
     * @return the target attribute, or <code>null</code> if the 
     * target of the assignment is not an attribute.
     * @see #getTarget
     * @see #getBaseMeasure
     */
    public MdmBaseAttribute getBaseAttribute()
    { 
        if (getTarget() instanceof MdmBaseAttribute) 
        {
            return (MdmBaseAttribute)getTarget();
        }
        else
        {
            return null;
        }
    }

    /** 
     * Returns the target of the assignment, either a measure or an
     * attribute.
     * 
     * @return target of the assignment.
     */
    public MdmDimensionedObject getTarget() { return m_Target; }

    /**
     *  Returns the list of qualifiers that bind the target.
     *
     * @return the list of qualifiers 
     */
    public Qualifier[] getQualifiers() 
    { 
        // Returns a copy so callers cannot alter the qualifiers that get printed.
        return getQualifiersInternal().clone(); 
    }    

    /**
     *  Returns the right hand side of the assignment.
     *
     * @return the right hand side
     */
    public TypedExpression getRHSExpression() { return m_Rhs; }    
}
