package oracle.olapi.internal;

/**
 * An object that can copy itself according to a CopyPolicy.
 */
public interface Copyable
{
    /**
     * Copies the object.
     *
     * @param policy decides, per reference, whether the target is copied or shared
     * @return the copy
     */
    Object copyLocal(CopyPolicy policy) throws CopyException;
}
