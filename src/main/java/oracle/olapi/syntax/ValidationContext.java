package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one validation pass over a syntax tree: the enclosing nodes, the names that could not
 * be resolved, and the result type of the function call being bound.
 */
public final class ValidationContext
{
    private List<SyntaxObject> m_Stack = new ArrayList<SyntaxObject>();
    private List<UnresolvedIdentifier> m_UnresolvedIDs = new ArrayList<UnresolvedIdentifier>();
    private DataType m_CurrentDataType = null;

    /**
     * Creates an empty context.
     */
    public ValidationContext()
    {
    }

    /**
     * Validates the object and returns it or its replacement. An object already validated is
     * returned as is. Each validation starts from no current data type, so the argument run of a
     * nested function call does not disturb the enclosing one.
     */
    SyntaxObject validate(SyntaxObject o)
    {
        // An object that is already validated is returned as is, without being validated a second
        // time.
        if (o.isValidated())
            return o;
        DataType saved = getCurrentDataType();
        setCurrentDataType(null);
        SyntaxObject result = o.validate(this);
        setCurrentDataType(saved);
        // The result may be null. Only a complete result is marked validated, so an incomplete one
        // is validated again on the next pass.
        if (null != result && result.checkIfDefinitionIsComplete())
        {
            result.setDefinitionComplete(true);
            result.setValidated(true);
        }
        return result;
    }

    /**
     * Validates each component in place.
     */
    void validateComponents(SyntaxObject owner, SyntaxObject[] comps)
    {
        // The components are replaced in the owner's own array, so the owner sees the
        // replacements.
        for (int i = 0; i < comps.length; i++)
            comps[i] = validate(comps[i]);
    }

    TypedExpression validateExp(TypedExpression e)
    {
        // If validation returns a replacement of another kind, the cast throws ClassCastException.
        return (TypedExpression)validate(e);
    }

    Condition validateCond(Condition c)
    {
        return (Condition)validate(c);
    }

    SymmetricCondition validateSymmetricCond(SymmetricCondition c)
    {
        return (SymmetricCondition)validate(c);
    }

    /**
     * Returns the unresolved names in the order they were met; never null.
     */
    public List getUnresolvedIDs()
    {
        // This is the live list, not a copy. Later validations add to it.
        return m_UnresolvedIDs;
    }

    void addUnresolvedID(UnresolvedIdentifier id)
    {
        m_UnresolvedIDs.add(id);
    }

    void push(SyntaxObject o)
    {
        m_Stack.add(o);
    }

    void pop()
    {
        // Every pop must match an earlier push. On an empty stack, remove(-1) throws
        // IndexOutOfBoundsException.
        m_Stack.remove(m_Stack.size() - 1);
    }

    DataType getCurrentDataType()
    {
        return m_CurrentDataType;
    }

    void setCurrentDataType(DataType type)
    {
        m_CurrentDataType = type;
    }
}
