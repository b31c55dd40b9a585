package oracle.olapi.internal;

/**
 * Decides what a copy does with the values it refers to. This policy shares
 * every referenced value with the original; a subclass copies the ones it
 * wants copied.
 */
public class CopyPolicy
{
    /**
     * The kinds of reference a copied property holds.
     */
    public enum CopyReferenceType
    {
        /** Objects that are part of the copied object. */
        CONTAINED,
        /** Objects or values that the copied object only refers to. */
        REFERENCED
    }

    /**
     * Returns the value the copy should hold in place of the given one.
     *
     * @param value a metadata object or a plain value
     * @param type the kind of reference
     */
    public Object copyReference(Object value, CopyReferenceType type) throws CopyException
    {
        // The copy holds the same instance for both kinds of reference, so nothing is copied here.
        return value;
    }

    /**
     * Returns the value the copy should hold for a reference to an object
     * outside the copied one (map keys).
     */
    public Object copyExternalReference(Object value) throws CopyException
    {
        // Map keys are shared in the same way; a subclass overrides this to copy them.
        return value;
    }
}
