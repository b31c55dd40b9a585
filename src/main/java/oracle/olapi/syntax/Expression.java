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
        cx.append("(");
        for (int i = 0; i < args.length; i++)
        {
            if (0 != i)
                cx.append(", ");
            cx.print((SyntaxObject)args[i]);
        }
        cx.append(")");
    }
}
