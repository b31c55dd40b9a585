package oracle.olapi.syntax;

import java.util.List;

/**
 *  Represents an AND or an OR of two or more conditions. The syntax is
 *  <pre>
 *        condition AND condition
 *        condition OR condition
 *  </pre>
 */
public final class BinaryOperatorCondition extends Condition
{
    /** Represents a logical AND of an expression of conditions */
    public static final String OP_AND = "AND";

    /** Represents a logical OR of an expression of conditions */
    public static final String OP_OR = "OR";

    /**
     * The operator names accepted by validateEnum, matching OP_AND and OP_OR.
     */
    static final String[] ALL_OPERATORS = new String[] { "AND", "OR" };
    
//  -----------------------------------------------------------------------
//  DATA STORAGE
//  -----------------------------------------------------------------------

    private String m_Operator;
    /**
     * Every constructor leaves at least two conditions here, so toSyntax always prints at least
     * one operator.
     */
    private Condition[] m_Arguments;

//  -----------------------------------------------------------------------
//  PRIVATE
//  -----------------------------------------------------------------------

    private Condition[] getArgumentsInternal() { return m_Arguments; }

//  -----------------------------------------------------------------------
//  SYNTAX
//  -----------------------------------------------------------------------

    void toSyntax(SyntaxPrintingContext cx)
    {
        // Print the operands
        for (int i = 0; i < getArgumentsInternal().length; i++)
        {
            // The operator goes only between neighbours, so operands a, b, c with AND print "a AND
            // b AND c".
            if (0 != i)
            {
                cx.append(" ");
                cx.append(getOperator());
                cx.append(" ");
            }
            cx.print(getArgumentsInternal()[i]);
        }
    }

    int getPrecedence()
    {
        // AND and OR report the same precedence, 1.
        return 1;
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Only the operands are validated here; the operator was checked at construction.
        cx.validateComponents(this, getArgumentsInternal());

        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(getArgumentsInternal());
    }

//  -----------------------------------------------------------------------
//  CONSTRUCTORS
//  -----------------------------------------------------------------------

    /**
     *  Constructs a binary operator condition.
     *
     *   @param operands at least two, must not contain null elements
     *   @param operator the operator
     */
    public BinaryOperatorCondition(Condition[] operands, String operator)
    {
        // The operator and operand checks come first and the size check after, so a null array
        // reaches validateValues before its length is read.
        m_Operator = validateEnum(operator, ALL_OPERATORS);
        validateValues(operands);
        if (operands.length < 2)
        {
            throw new SyntaxException("TwoElementsExpected");
        }
        m_Arguments = operands.clone();
        initialize();
    }

    /**
     *  Constructs a binary operator condition.
     *
     *   @param operands at least two, must not contain null elements
     *   @param operator the operator
     */
    public BinaryOperatorCondition(List<Condition> operands, String operator)
    {
        m_Operator = validateEnum(operator, ALL_OPERATORS);
        validateValues(operands);
        if (operands.size() < 2)
        {
            throw new SyntaxException("TwoElementsExpected");
        }
                
        // The operands are copied into a new array, so later changes to the caller's list do not
        // affect this condition.
        m_Arguments = new Condition[operands.size()];
        operands.toArray(m_Arguments);
        initialize();
    }

    /**
     *  Constructs a binary operator condition.
     *  
     *  @param leftOperand must not be null
     *  @param operator the operator
     *  @param rightOperand must not be null
     */
    public BinaryOperatorCondition(
        Condition leftOperand, 
        String operator, 
        Condition rightOperand)
    {
        m_Operator = validateEnum(operator, ALL_OPERATORS);
        validateValue(leftOperand);
        validateValue(rightOperand);
        // This form always holds exactly two operands.
        m_Arguments = new Condition[] { leftOperand, rightOperand };
        initialize();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitBinaryOperatorCondition(this, arg);
    }

//  -----------------------------------------------------------------------
//  PROPERTIES
//  -----------------------------------------------------------------------

    /**
     *  Returns the name of the binary operator.
     *
     *  @return the AND or OR operator
     */
    public String getOperator() { return m_Operator; }

    /**
     *  Returns the arguments to the operator, all of which are of type
     *  Condition. Will not contain null elements.
     *
     *  @return the arguments to the operator
     */
    public Condition[] getArguments() 
    { 
        // Returns a copy so callers cannot change the operand list.
        return getArgumentsInternal().clone(); 
    }
}
