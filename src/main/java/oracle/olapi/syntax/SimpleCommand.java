package oracle.olapi.syntax;

/**
 * A build command that is not a group of other commands.
 */
public abstract class SimpleCommand extends BuildCommand
{
    /**
     * Package-private, so only command classes in this package can extend it.
     */
    SimpleCommand()
    {
    }
}
