package oracle.olapi.syntax;

/**
 * An argument of a function. Every implementer is a SyntaxObject.
 */
public interface FunctionArgument
{
}
