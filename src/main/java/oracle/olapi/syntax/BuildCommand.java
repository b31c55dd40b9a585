package oracle.olapi.syntax;

/**
 * A command of a build specification.
 */
public abstract class BuildCommand extends SyntaxObject
{
    /**
     * Package-private, so only classes of this package can extend it.
     */
    BuildCommand()
    {
    }
}
