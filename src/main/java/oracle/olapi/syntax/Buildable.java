package oracle.olapi.syntax;

/**
 * A metadata object that a BuildItem can build.
 */
public interface Buildable
{
}
