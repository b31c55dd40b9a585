package oracle.olapi.syntax;

/**
 * A command that may be part of a ConsistentSolveSpecification. Every implementer is a
 * SyntaxObject.
 */
public interface ConsistentSolveCommand
{
}
