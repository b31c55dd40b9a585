package oracle.olapi.syntax;

/**
 * An expression: a typed expression or a condition.
 */
public abstract class Expression extends DataObject
{
    Expression()
    {
    }

    /**
     * Prints the arguments of a function in parentheses, separated by commas. No arguments print
     * as "()".
     */
    static void printExpressions(FunctionArgument[] args, SyntaxPrintingContext cx)
    {
        // Parentheses are always printed, so a call without arguments still reads name().
        cx.append("(");
        printList(args, cx);
        cx.append(")");
    }
}
