package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

/**
 * A name that validation could not yet resolve to a metadata object.
 */
public interface UnresolvedIdentifier
{
    /**
     * Returns the resolver that reports the name as an error.
     */
    IdentifierResolver getIDResolver();

    /**
     * Returns the unresolved name.
     */
    Identifier getIdentifier();

    /**
     * Returns the text of the unresolved name.
     */
    String toSyntax();
}
