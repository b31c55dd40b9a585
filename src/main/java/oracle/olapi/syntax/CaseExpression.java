package oracle.olapi.syntax;

/**
 * A CASE expression: CASE ... [ELSE expression] END.
 */
public abstract class CaseExpression extends RowExpression
{
    private TypedExpression m_Else;

    CaseExpression(TypedExpression elseExpression)
    {
        m_Else = elseExpression;
    }

    /**
     * Prints the branches, the ELSE part if any, and END.
     */
    final void printCasesAndElse(SyntaxObject[] cases, SyntaxPrintingContext cx)
    {
        // Each branch is preceded by a space, so the subclass prints CASE and its operand before
        // calling this.
        for (int i = 0; i < cases.length; i++)
        {
            cx.append(" ");
            cx.print(cases[i]);
        }
        if (null != m_Else)
        {
            cx.append(" ELSE ");
            cx.print(m_Else);
        }
        cx.append(" END");
    }

    final void validateElse(ValidationContext cx)
    {
        // ELSE is optional; without it nothing is validated here.
        if (null != m_Else)
            m_Else = cx.validateExp(m_Else);
    }

    final boolean isElseComplete()
    {
        return null == m_Else || m_Else.isDefinitionComplete();
    }

    /**
     * Sets the data type that holds every result without loss. NULL results do not count; if all
     * are NULL, the type is NULL.
     */
    final void initializeDataType(TypedExpression[] results)
    {
        DataType type = null;
        // The loop runs one step past the results so that the last pass takes the ELSE expression.
        for (int i = 0; i <= results.length; i++)
        {
            TypedExpression e = i < results.length ? results[i] : m_Else;
            // Missing and NULL-typed results are skipped. For example, NUMBER and NULL results
            // with no ELSE give NUMBER, and all-NULL results give the NULL type.
            if (null == e || DataType.NULL_TYPE == e.getDataType())
                continue;
            type = null == type ? e.getDataType() : type.getLosslessType(e.getDataType());
        }
        setDataType(null == type ? DataType.NULL_TYPE : type);
    }
}
