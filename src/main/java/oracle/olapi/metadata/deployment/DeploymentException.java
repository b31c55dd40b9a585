package oracle.olapi.metadata.deployment;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Thrown when an object cannot be deployed as asked, e.g. a dimension or a
 * cube that already has an organization.
 */
public class DeploymentException extends RuntimeException {
    /**
     * Creates the exception with its message.
     *
     * @param messageKey the key of the message in the exception bundle
     * @param arg the argument of the message, e.g. the ID of the object
     */
    public DeploymentException(String messageKey, String arg) {
        // The message is formatted here, once; arg is its only parameter. Unchecked, so callers
        // need not declare it.
        super(ExceptionBundle.formatMessage(messageKey, new Object[] {arg}));
    }
}
