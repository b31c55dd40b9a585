/*
 * Keeps the properties of one metadata object in a map keyed by XMLTag and offers typed reads and
 * writes for string, integer, association, list and map properties, creating each property object
 * the first time its tag is written. Writing to XML takes two passes over the map: attribute
 * properties, then closeTag, then element properties. Transaction layering uses copyState and
 * createState to clone every property, updateFromChild to merge a child state in, and
 * updateFromParent to prune and refresh from a parent. Copying into another state goes through a
 * CopyPolicy and dispatches on the property's class. Most methods lock this state, and methods
 * that read a second state also lock that one.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.transaction.metadataStateManager.IncrementalMetadataState;

/**
 * Basic metadata object state. Holds the properties that make up the state
 * of a metadata object.
 */
public final class BaseMetadataObjectState implements IncrementalMetadataState
{
    /**
     * A LinkedHashMap keeps properties in first-insertion order, so XML output and every loop
     * below visit properties in the order their tags were first added.
     */
    BaseMetadataObjectState()
    {
        m_properties = new LinkedHashMap<XMLTag, MetadataProperty>();
    }
    
    /**
     * Keyed by the property's own tag, so adding a second property with the same tag replaces the
     * first. The setters only call this after findProperty returned null, and copyState and
     * createState call it on a new empty state.
     */
    private synchronized void addProperty(MetadataProperty a_Property)
    {
        m_properties.put(a_Property.getPropertyTag(), a_Property);
    }
    
    /**
     * Returns true if any property except the OWNER-tagged one reports adding children.
     */
    final synchronized boolean addAllChildrenToXMLWriter
        ( MetadataToXMLConverter      a_Converter
        , java.util.List a_SendList
        )
    {
        boolean result = false;
        
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            if ( the_property.getPropertyTag() != BaseMetadataXMLTags.OWNER )
            {
                // The call is placed before "|| result" so that every property is still visited
                // after one has returned true; the reverse order would short-circuit and skip the
                // remaining properties.
                result = the_property.addChildrenToXMLWriter(a_Converter, a_SendList) || result;
            }
        }
        return result;
    }
    
    /**
     * Same accumulation as addAllChildrenToXMLWriter, but it is limited to properties whose tag is
     * marked as an XML contained object.
     */
    final synchronized boolean addContainedChildrenToXMLWriter
        ( MetadataToXMLConverter      a_Converter
        , java.util.List              a_SendList 
        )
    {
        boolean result = false;
        
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            if ( the_property.getPropertyTag().isXMLContainedObject() )
            {
                result = the_property.addChildrenToXMLWriter(a_Converter, a_SendList) || result;
            }
        }
        return result;
    }
    
    /**
     * Each property appends its referenced sources to the caller's list in map order; nothing is
     * cleared first.
     */
    final synchronized void gatherReferencedSources(List a_List)
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            the_property.gatherReferencedSources(a_List);
        }
    }
    
    /**
     * Collects holders only from properties whose tags are XML contained objects, appending them
     * to a_List.
     */
    void gatherContainedChildren(List<MetadataObjectHolder> a_List)
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            if ( the_property.getPropertyTag().isXMLContainedObject() )
            {
                the_property.gatherMetadataObjects(a_List);
            }
        }
    }
    
    final void addToListProperty
        ( XMLTag              a_Tag
        , Object                   a_Value
        , BaseMetadataObject a_Client
        )
    {
        // Delegates with index -1 and leaves its handling to MetadataListProperty.addObject.
        addToListProperty( a_Tag, a_Value, -1, a_Client );
    }
    
    final void addToListProperty
        ( XMLTag              a_Tag
        , Object                   a_Value
        , int                      a_Index
        , BaseMetadataObject a_Client
        )
    {
        // A null value is dropped only for tags whose data type is DATA_METADATA_OBJECT. For other
        // tags the null is passed on to the list.
        if ( a_Tag.getDataType() == XMLTag.DATA_METADATA_OBJECT && null == a_Value )
            return;

        // The stored property is cast to a list property, so a different kind of property stored
        // under the same tag makes this throw ClassCastException.
        MetadataListProperty the_list_property  = (MetadataListProperty) findProperty( a_Tag );
        // The list property is created lazily on the first add, so a tag that has never been added
        // to has no entry and hasProperty returns false for it.
        if ( null == the_list_property )
        {
            the_list_property = new MetadataListProperty(a_Tag);
            addProperty(the_list_property);
        }
        the_list_property.addObject( a_Value, a_Index, a_Client );
    }

    final void removeFromListProperty( XMLTag a_Tag, Object a_Value, BaseMetadataObject a_Client )
    {
        // Removing from a tag that has no list property is a silent no-op.
        MetadataListProperty the_list_property  = (MetadataListProperty) findProperty( a_Tag );
        if ( null == the_list_property )
            return;
        
        the_list_property.removeObject( a_Value, a_Client );
    }
    
    final void clearListProperty( XMLTag a_Tag, BaseMetadataObject a_Client )
    {
        // Only the list contents are cleared; the map entry stays, so hasProperty still returns
        // true for the tag afterwards.
        MetadataListProperty the_list_property = (MetadataListProperty) findProperty( a_Tag );
        if ( null == the_list_property )
        {
            return;
        }

        the_list_property.clearObjects( a_Client );
    }

    void mapObject
        ( XMLTag              a_MapTag
        , MetadataObjectHolder     a_Key
        , Object                   a_Value
        , BaseMetadataObject a_Client 
        )
    {
        // The map property is created lazily on the first put, like list properties in
        // addToListProperty.
        MetadataMapProperty the_map_property = (MetadataMapProperty) findProperty (a_MapTag);
        if ( null == the_map_property )
        {
            the_map_property = new MetadataMapProperty(a_MapTag);
            addProperty(the_map_property);
        }
        the_map_property.putObject(a_Key, a_Value, a_Client);
    }

    MetadataObject getMappedObject
        ( 
        XMLTag              a_MapTag
        , MetadataObject    a_Key
        , BaseMetadataProvider a_Provider
        )
    {
        // Returns null both when the tag has no map property and when the map property itself
        // yields null; the provider is passed so the map property can resolve the stored holder.
        MetadataMapProperty the_map_property = (MetadataMapProperty) findProperty(a_MapTag);
        if ( null == the_map_property )
        {
            return null;
        }
        else
        {
            return the_map_property.getMetadataObjectValue(a_Key, a_Provider);
        }
    }

    String getMappedValue
        ( XMLTag              a_Tag
        , MetadataObject           a_MdObject
        , BaseMetadataProvider a_Provider
        )
    {
        // String-valued counterpart of getMappedObject; null when no map property exists for the
        // tag.
        MetadataMapProperty the_property = (MetadataMapProperty) findProperty( a_Tag );
        if ( the_property == null )
        {
            return null;
        }
        else
        {
            return the_property.getStringValue(a_MdObject, a_Provider);
        }
    }
    
    final synchronized void appendXMLString
        ( MetadataToXMLConverter      a_Converter
        , BaseMetadataObject a_Client
        )
    {
        // Attribute mode must be on while attributes are written and closeTag must follow them,
        // because attributes can only be emitted before the start tag is closed; child elements
        // come after.
        a_Converter.setInAttributes(true);
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            // The unbraced if/else below forms the body of this if, so the 11g partial mode check
            // only runs for writeable attribute properties.
            if ( the_property.isAttribute(a_Converter, a_Client) && the_property.isXMLWriteable(a_Converter, a_Client) )
            if(a_Converter.getXMLFormat().is11gPartialXMLMode())
                the_property.appendIncrementalXMLString(a_Converter, a_Client);
            else
                the_property.appendXMLString(a_Converter, a_Client);
        }
        a_Converter.closeTag();
        a_Converter.setInAttributes(false);

        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            // The second pass writes the non-attribute writeable properties, again picking
            // incremental output when the format is in 11g partial mode.
            if ( !the_property.isAttribute(a_Converter, a_Client) && the_property.isXMLWriteable(a_Converter, a_Client) )
            {
				if(a_Converter.getXMLFormat().is11gPartialXMLMode())
                    the_property.appendIncrementalXMLString(a_Converter, a_Client);
				else
                    the_property.appendXMLString(a_Converter, a_Client);
            }
        }
    }
    
    /**
     * Builds a new state with a clone of every property made with cloneProperty(true); createState
     * differs only in passing false.
     */
    public synchronized IncrementalMetadataState copyState 
        (
        )
    {
        BaseMetadataObjectState result = new BaseMetadataObjectState();
        
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty iterator_property = (MetadataProperty) iterator_entry.getValue();
            result.addProperty( iterator_property.cloneProperty(true) );
        }
        return result;
    }
    
    /**
     * Returns null when the tag has no property; every typed getter and setter routes through this
     * lookup.
     */
    private synchronized MetadataProperty findProperty( XMLTag a_Tag )
    {
        return m_properties.get(a_Tag);
    }

    boolean hasProperty( XMLTag a_Tag )
    {
        // True as soon as a property object exists for the tag, even if its value is empty.
        return ( null != findProperty( a_Tag ) );
    }
    
    synchronized boolean isEmpty()
    {
        return m_properties.isEmpty();
    }
    
    List getPropertyListValues
        ( XMLTag              a_Tag
        , BaseMetadataProvider a_Provider
        )
    {
        MetadataListProperty the_prop = (MetadataListProperty) findProperty(a_Tag);

        // A new list is returned on every call, and it is empty when the tag has no list property.
        List result = new ArrayList();
        if ( null != the_prop )
        {
            the_prop.getObjects(result, a_Provider);
        }
        return result;
    }
    
    boolean listPropertyContainsValue
        ( XMLTag              a_Tag
        , Object                   a_Value
        )
    {
        // False when the tag has no list property; otherwise the list property decides
        // containment.
        MetadataListProperty the_prop = (MetadataListProperty) findProperty(a_Tag);
        if ( null != the_prop )
        {
            return the_prop.containsObject(a_Value);
        }
        return false;
    }

    Object getPropertyObjectValue
        ( XMLTag              a_Tag
        , BaseMetadataProvider a_Provider
        )
    {
        // Association properties hold single object values; null is returned when the tag has
        // never been set.
        MetadataAssociationProperty the_prop = 
            (MetadataAssociationProperty) findProperty( a_Tag );
        if ( null == the_prop )
        {
            return null;
        }
        else
        {
            return the_prop.getObjectValue(a_Provider);
        }
    }
    
    MetadataObjectHolder getPropertyObjectHolder(XMLTag a_Tag)
    {
        // Returns the raw holder without resolving it through a provider, unlike
        // getPropertyObjectValue.
        MetadataAssociationProperty the_prop = (MetadataAssociationProperty) findProperty( a_Tag );
        if ( null == the_prop )
        {
            return null;
        }
        else
        {
            return the_prop.getObjectHolder();
        }
    }
    
    String getPropertyStringValue( XMLTag a_Tag)
    {
        MetadataStringProperty the_prop = (MetadataStringProperty) findProperty( a_Tag );
        String result = "";
        // A missing property and a zero-length stored value are treated alike: both fall back to
        // the tag's default, and when that is null the result is "" rather than null. Example:
        // stored "" with default "X" gives "X"; stored "Y" gives "Y".
        if ( null == the_prop || 0 == the_prop.getPropertyValue().length() )
        {
            if( null != a_Tag.getDefaultStringValue() )
                result = a_Tag.getDefaultStringValue();
        }
        else
        {
            result = the_prop.getPropertyValue();
        }
        return result;
    }

    int getPropertyIntegerValue( XMLTag a_Tag, int a_Default )
    {
        // Unlike the string getter, no tag default is used; a_Default is returned only when no
        // property exists.
        MetadataStringProperty the_prop = (MetadataStringProperty) findProperty( a_Tag );
        if ( null == the_prop )
        {
            return a_Default;
        }
        else
        {
            // Values written by setPropertyIntegerValue round-trip, e.g. -7 is stored as "-7" and
            // read back as -7; stored text that is not a decimal integer makes Integer.parseInt
            // throw NumberFormatException.
            return Integer.parseInt(the_prop.getPropertyValue());
        }
    }

    void setPropertyObjectValue
        ( XMLTag              a_Tag
        , Object                   a_Value
        , BaseMetadataProvider a_Provider
        , BaseMetadataObject a_Client
        )
    {
        // Delegates with a_IsNotifyWriteState false.
        setPropertyObjectValue(a_Tag, a_Value, a_Provider, a_Client, false);
    }
    
    void setPropertyObjectValue
        ( XMLTag              a_Tag
        , Object                   a_Value
        , BaseMetadataProvider a_Provider
        , BaseMetadataObject a_Client
        , boolean                  a_IsNotifyWriteState
        )
    {
        MetadataAssociationProperty the_prop =
            (MetadataAssociationProperty) findProperty( a_Tag );
        // On the first write the value goes into the new property's constructor, so a_Client and
        // a_IsNotifyWriteState are not used on that path.
        if ( null == the_prop )
        {
            the_prop = new MetadataAssociationProperty(a_Tag, a_Value);
            addProperty(the_prop);
            // A newly created container or owner association is marked fixed only when the data
            // provider reads 11g metadata.
            if( (a_Tag.getRelationshipType() == XMLTag.REL_CONTAINER || a_Tag.getRelationshipType() == XMLTag.REL_OWNER)
             && a_Provider.getDataProvider().read11gMetadata())
                the_prop.setIsFixedValue(true);
        }
        else
        {
            // Later writes go through setObject, which receives the notify flag and the client.
            the_prop.setObject( a_Value, a_IsNotifyWriteState, a_Client );
        }
    }

    void setPropertyStringValue
        ( XMLTag              a_Tag
        , String                   a_Value
        , BaseMetadataProvider a_Provider
        , BaseMetadataObject a_Client
        )
    {
        // Delegates with a_IsNotifyWriteState false.
        setPropertyStringValue( a_Tag, a_Value, a_Provider, a_Client, false );
    }

    void setPropertyStringValue
        (  XMLTag             a_Tag
        , String                   a_Value
        , BaseMetadataProvider a_Provider
        , BaseMetadataObject a_Client
        , boolean                  a_IsNotifyWriteState
        )
    {
        // The tag validates the value first. If the result is null and no property exists yet,
        // nothing is stored; if a property already exists, the null is passed on to
        // setPropertyValue.
        a_Value = a_Tag.validateStringValue( a_Value );
        MetadataStringProperty the_prop = 
            (MetadataStringProperty) findProperty( a_Tag );
        if ( null == the_prop )
        {
            if ( null == a_Value )
                return ;
            the_prop = new MetadataStringProperty(a_Tag, a_Value);
            addProperty(the_prop);
            // New ID-attribute properties are marked fixed when the provider reads 11g metadata.
            if( (a_Tag.getXMLType() == XMLTag.XML_ID_ATTRIBUTE) && a_Provider.getDataProvider().read11gMetadata())
                the_prop.setIsFixedValue(true);
        }
        else
        {
            the_prop.setPropertyValue( a_Value, a_IsNotifyWriteState, a_Client );
        }
        // Every successful string write marks the property local, which keeps it from being
        // removed by the pruning pass in updateFromParent.
        the_prop.setLocal(true);
    }

    void setPropertyIntegerValue
        ( XMLTag                   a_Tag
        , int                           a_Value
        , BaseMetadataProvider      a_Provider
        , BaseMetadataObject        a_Client
        )
    {
        // Integers are stored as decimal strings in a MetadataStringProperty, e.g. 12 becomes
        // "12", and read back by getPropertyIntegerValue.
        String value = Integer.toString(a_Value);
        MetadataStringProperty the_prop = 
            (MetadataStringProperty) findProperty( a_Tag );
        if ( null == the_prop )
        {
            the_prop = new MetadataStringProperty(a_Tag, value);
            addProperty(the_prop);
            if( (a_Tag.getXMLType() == XMLTag.XML_ID_ATTRIBUTE) && a_Provider.getDataProvider().read11gMetadata())
                the_prop.setIsFixedValue(true);
        }
        else
        {
            // This path uses the two-argument setPropertyValue, so no notify flag is passed here.
            the_prop.setPropertyValue( value, a_Client );
        }
        the_prop.setLocal(true);
    }

    void copyPropertyTo
        ( BaseMetadataObjectState      a_Target
        , XMLTag                       a_Tag
        , BaseMetadataProvider         a_Provider
        , CopyPolicy                   a_CopyPolicy
        , CopyPolicy.CopyReferenceType a_CopyReferenceType
        )
    throws CopyException
    {
        // Copying a tag that has no property in this state leaves the target unchanged.
        MetadataProperty the_property = findProperty(a_Tag);
        if ( the_property != null )
        {
            copyPropertyTo
                (a_Target
                , the_property
                , a_Provider
                , a_CopyPolicy
                , a_CopyReferenceType
                );
        }
    }

    private void copyPropertyTo
        ( BaseMetadataObjectState      a_Target
        , MetadataProperty             a_Source
        , BaseMetadataProvider         a_Provider
        , CopyPolicy                   a_CopyPolicy
        , CopyPolicy.CopyReferenceType a_CopyReferenceType
        )
    throws CopyException
    {
        // Dispatches on the runtime class of the property; each branch writes into the target
        // through its public setters with a null client.
        if ( a_Source instanceof MetadataListProperty )
        {
            MetadataListProperty the_source = (MetadataListProperty) a_Source; 
            List the_values = new ArrayList();
            the_source.getObjects(the_values, a_Provider);
            Object the_copy;
            for ( Object iterator_value : the_values )
            {
                if ( the_source.isMetadataObjectList() )
                {
                    BaseMetadataObject bmdo = 
                        (BaseMetadataObject) a_CopyPolicy.copyReference
                        ( (BaseMetadataObject) iterator_value
                        , a_CopyReferenceType
                        );
                    // For metadata object lists the copied object's holder is stored, not the
                    // object itself.
                    the_copy = bmdo.getHolder();
                }
                else
                {
                    the_copy = a_CopyPolicy.copyReference
                        ( iterator_value
                        , a_CopyReferenceType
                        );
                }
                // Appends with index -1 through the three-argument overload; that overload drops
                // null values for DATA_METADATA_OBJECT tags.
                a_Target.addToListProperty
                    ( the_source.getPropertyTag()
                    , the_copy
                    , null
                    );
            }
        }
        else if ( a_Source instanceof MetadataMapProperty )
        {
            MetadataMapProperty the_source = (MetadataMapProperty) a_Source;
            List the_pairs = the_source.getPairs();
            for ( Object iterator_pair : the_pairs )
            {
                KeyValuePair the_pair = (KeyValuePair) iterator_pair;
                // Keys are always copied with copyExternalReference and no reference type, while
                // values use copyReference with a_CopyReferenceType; both are first fetched from
                // their holders through the provider.
                if (the_source.isMetadataObjectMap())
                {
                    BaseMetadataObject the_key = (BaseMetadataObject) a_CopyPolicy.copyExternalReference
                        ( a_Provider.fetchMetadataObject
                          (the_pair.getKeyHolder())
                        );
                    BaseMetadataObject the_value = 
                        (BaseMetadataObject) a_CopyPolicy.copyReference
                        ( a_Provider.fetchMetadataObject
                          (the_pair.getValueHolder())
                        , a_CopyReferenceType
                        );
                    a_Target.mapObject
                        ( a_Source.getPropertyTag()
                        , the_key.getHolder()
                        , the_value.getHolder()
                        , null
                        );
                }
                else
                {
                    BaseMetadataObject the_key = (BaseMetadataObject) a_CopyPolicy.copyExternalReference
                        ( a_Provider.fetchMetadataObject
                          (the_pair.getKeyHolder())
                        );
                    // In a non-object map only the key is a metadata object; the value is copied
                    // as a String.
                    String the_value = (String) a_CopyPolicy.copyReference
                        ( the_pair.getValue()
                        , a_CopyReferenceType
                        );
                    a_Target.mapObject
                        ( a_Source.getPropertyTag()
                        , the_key.getHolder()
                        , the_value
                        , null
                        );
                }
            }
        }
        else if ( a_Source instanceof MetadataStringProperty )
        {
            MetadataStringProperty the_source = (MetadataStringProperty) a_Source;
            String the_value 
                = (String) a_CopyPolicy.copyReference
                ( the_source.getPropertyValue()
                , a_CopyReferenceType
                );
            // Setting through setPropertyStringValue validates the copied string again and marks
            // the target property local.
            a_Target.setPropertyStringValue
                ( a_Source.getPropertyTag()
                , the_value
                , a_Provider
                , null
                );
        }
        else if ( a_Source instanceof MetadataAssociationProperty )
        {
            MetadataAssociationProperty the_source = (MetadataAssociationProperty) a_Source;
            Object the_value = null;
            // Metadata object values are copied through the policy and stored as holders; other
            // values are passed through from getObject without the policy.
            if ( the_source.isMetadataObject() )
            {
                BaseMetadataObject bmdo;
                bmdo = (BaseMetadataObject) a_CopyPolicy.copyReference
                    ( (MetadataObject) the_source.getObjectValue(a_Provider)
                    , a_CopyReferenceType
                    );
                the_value = bmdo.getHolder();
            }
            else
            {
                the_value = the_source.getObject();
            }
            a_Target.setPropertyObjectValue
                ( a_Source.getPropertyTag()
                , the_value
                , a_Provider
                , null
                );
        }
        else
        {
            // Any other property class aborts the copy; inside copyAllPropertiesTo, properties
            // already copied stay in the target.
            throw new CopyException("Unknown property type.");
        }
    }
    
    /**
     * Copies only tags the target does not already have, so existing target values win. Example:
     * this state has NAME and TYPE and the target has NAME, so only TYPE is copied.
     */
    synchronized void copyAllPropertiesTo
        ( BaseMetadataObjectState      a_Target
        , BaseMetadataProvider         a_Provider
        , CopyPolicy                   a_CopyPolicy
        , CopyPolicy.CopyReferenceType a_CopyReferenceType
        )
    throws CopyException
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty iterator_property = (MetadataProperty) iterator_entry.getValue();
            if ( null == a_Target.findProperty
                    ( iterator_property.getPropertyTag() 
                    ) )
            {
                copyPropertyTo
                    ( a_Target
                    , iterator_property
                    , a_Provider
                    , a_CopyPolicy
                    , a_CopyReferenceType
                    );
            }
        }
    }
    
    public synchronized IncrementalMetadataState createState()
    {
        // Uses cloneProperty(false), where copyState uses true.
        BaseMetadataObjectState result = new BaseMetadataObjectState();
        
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();
            
            result.addProperty(the_property.cloneProperty(false));
        }
        return result;
    }
    
    public void updateFromChild(IncrementalMetadataState a_ChildState)
    {
        // The child's lock is held while its map is iterated; properties here with no counterpart
        // in the child are kept, matching ones merge via updateFromChild, and missing ones are
        // cloned with cloneProperty(true).
        BaseMetadataObjectState the_child = (BaseMetadataObjectState) a_ChildState;
        
        synchronized (the_child)
        {
            for ( Map.Entry iterator_entry : the_child.m_properties.entrySet() )
            {
                MetadataProperty the_child_prop = (MetadataProperty) iterator_entry.getValue();
                
                MetadataProperty the_my_prop = findProperty( the_child_prop.getPropertyTag() );
                if ( null != the_my_prop )
                {
                    the_my_prop.updateFromChild(the_child_prop);
                }
                else
                {
                    the_my_prop = the_child_prop.cloneProperty(true);
                    addProperty( the_my_prop );
                }
            }
        }
    }
    
    public synchronized boolean updateFromParent(IncrementalMetadataState a_ParentState)
    {
        // Locks this state (method) and then the parent. The first pass prunes and the second
        // refreshes, so a property just cloned in from the parent is never pruned in the same
        // call.
        BaseMetadataObjectState the_parent_state = (BaseMetadataObjectState) a_ParentState;
        
        synchronized (the_parent_state)
        {
            //remove non-local properties not in parent
            for ( Iterator child_iterator = m_properties.entrySet().iterator();
                  child_iterator.hasNext();
                )
            {
                MetadataProperty the_child_prop = (MetadataProperty)
                    ((Map.Entry) child_iterator.next()).getValue();

                // Only non-local properties that the parent lacks are removed; properties marked
                // local by the setters survive. Iterator.remove is used because removing through
                // the map during iteration would throw ConcurrentModificationException.
                if ( false == the_child_prop.isLocal()
                &&   null == the_parent_state.findProperty(the_child_prop.getPropertyTag())
                   )
                {
                    child_iterator.remove();
                }
            }
    
            //add/update properties from parent
            for ( Map.Entry iterator_entry : the_parent_state.m_properties.entrySet() )
            {
                // Properties present in both states update in place; parent-only properties are
                // cloned with cloneProperty(false).
                MetadataProperty the_parent_prop = (MetadataProperty) iterator_entry.getValue();
                
                MetadataProperty the_my_prop = findProperty( the_parent_prop.getPropertyTag() );
                if ( null != the_my_prop )
                {
                    the_my_prop.updateFromParent(the_parent_prop);
                }
                else
                {
                    the_my_prop = the_parent_prop.cloneProperty(false);
                    addProperty( the_my_prop );
                }
            }
        }
        // The only return is true.
        return true;
    }
    
    final synchronized boolean isServerSendable
         ( BaseMetadataObjectState a_OtherState 
         )
    {
        // Each property is compared with the same-tag property of a_OtherState, or with null when
        // the other state is null or lacks the tag; true if any property is sendable.
        boolean result = false;
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty iterator_property = (MetadataProperty) iterator_entry.getValue();
            
            MetadataProperty the_other_prop = null;
            if ( null != a_OtherState )
            {
                the_other_prop = a_OtherState.findProperty( iterator_property.getPropertyTag() );
            }
        
            // The call comes before "|| result" so every property is still evaluated after a true
            // result.
            result = iterator_property.isServerSendable( the_other_prop ) || result;
        }
        return result;
    }
    
    public synchronized void getDeletedChildren
        ( Set a_DeleteSet
        )
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();

            // Only properties whose tags are relationship-contained objects report removed
            // elements; they add them to the caller's set.
            if ( the_property.getPropertyTag().isRelationshipContainedObject() )
            {
                the_property.getRemovedElements(a_DeleteSet);
            }
        }
    }
      
    public final void getNestedSubObjects(List a_DeleteList, boolean a_Recursive)
    {
        // When not recursive, holders are appended straight to a_DeleteList; when recursive they
        // are first gathered into a local list.
        List the_delete_children = null;
        
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();

            if ( the_property.getPropertyTag().isNestedSubObject() )
            {
                List the_list = null;
                if ( a_Recursive )
                {
                    if ( null == the_delete_children )
                    {
                        the_delete_children = new ArrayList();
                    }
                    the_list = the_delete_children;
                }
                else
                {
                    the_list = a_DeleteList;
                }
                the_property.getAssociatedObjects(the_list);
            }
        }
        
        // The local list lets the loop iterate a list that the recursive calls do not append to.
        // This object's direct nested holders are added to a_DeleteList before anything the
        // per-object getNestedSubObjects calls add.
        if ( a_Recursive && null != the_delete_children )
        {
            a_DeleteList.addAll(the_delete_children);
            for ( Object iterator_holder : the_delete_children )
            {
                MetadataObjectHolder holder = (MetadataObjectHolder) iterator_holder;
                BaseMetadataObject the_object = (BaseMetadataObject) holder.getMetadataObject();
                the_object.getNestedSubObjects(a_DeleteList, a_Recursive );
            }
        }
    }
      
    public synchronized void updatePersistentState( short a_PersistenceType )
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();

            // The persistence type is passed only to properties whose tags are nested sub-objects.
            if ( the_property.getPropertyTag().isNestedSubObject() )
            {
                the_property.updatePersistentState(a_PersistenceType);
            }
        }
    }
  
    synchronized void revertPersistentState()
    {
        for ( Map.Entry iterator_entry : m_properties.entrySet() )
        {
            MetadataProperty the_property = (MetadataProperty) iterator_entry.getValue();

            // Reverts only nested sub-object properties, the same set that updatePersistentState
            // touches.
            if ( the_property.getPropertyTag().isNestedSubObject() )
            {
                the_property.revertPersistentState();
            }
        }
    }
    
    /**
     * Package-visible so updateFromChild and updateFromParent can iterate another state's map
     * directly while holding that state's lock.
     */
    LinkedHashMap<XMLTag, MetadataProperty> m_properties;

}
