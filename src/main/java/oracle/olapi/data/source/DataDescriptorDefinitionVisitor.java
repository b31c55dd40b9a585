package oracle.olapi.data.source;

/**
 * Visits SourceDefinitions through SourceDefinition.acceptVisitor.
 */
public interface DataDescriptorDefinitionVisitor
{
}
