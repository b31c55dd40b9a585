package oracle.olapi.syntax.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.deployment.AW;

/**
 * This class represents an identifier used as a name for an Olap object, such as a dimension or measure.
 * <p>
 * Identifiers consist of a series of strings (components) separated by dots.
 * If the double dot notation "NS..OWNER.NAME" is used, the first component is the namespace.
 * </p>
 */
public final class Identifier
{
  private List<String>  m_Components = new ArrayList<String>();
  private boolean m_HasNamespace = false;
  private Class m_ObjectType = null;
  
  private Identifier subID(int firstIndex, int lastIndex)
  {
    // lastIndex may be firstIndex - 1, which gives an empty identifier. Anything lower makes the
    // array size negative and throws.
    String[] components = new String[lastIndex - firstIndex + 1];
    
    for (int i = 0; i < components.length; i++)
    {
      components[i] = getComponent(firstIndex + i);
    }

    boolean hasNamespace = hasNamespace();
    
    // Component 0 of the slice is a namespace only when the slice starts at the original component
    // 0. For 'SALES..TIME.CALENDAR', subID(1, 2) gives 'TIME.CALENDAR' with no namespace.
    if (firstIndex != 0)
    {
      hasNamespace = false;
    }
    
    return new Identifier(components, hasNamespace);
  }

  /**
   * Keeps the first numComponents components together with the namespace flag.
   */
  private Identifier subID(int numComponents)
  {
    return subID(0, numComponents - 1);
  }

  /**
   * Constructs an Identifier with no components or namespace.
   */
  public Identifier()
  {
  }

  /**
   * Constructs an Identifier from a string containing a single component.
   * <p>
   * @param firstComponent the first component (eg, the name of the object).
   */
  Identifier(String firstComponent)
  {
    this(firstComponent, false);
  }

  /**
   * Constructs an Identifier with one component.
   * @param firstComponent the first component
   * @param hasNamespace true if the first component is the namespace
   */
  Identifier(String firstComponent, boolean hasNamespace)
  {
    addComponent(firstComponent);
    setHasNamespace(hasNamespace);
  }
  
  /**
   * Construct an Identifier with the given components.
   * @param components an array of strings representing the components
   * @param hasNamespace true if the first component is the namespace
   */
  Identifier(String[] components, boolean hasNamespace)
  {
    for(int i=0; i<components.length; i++)
    {
      addComponent(components[i]);
    }
    setHasNamespace(hasNamespace);
  }
  
  /**
   * Constructs an Identifier with a copy of the given identifier.
   * @param identifier an identifier to copy to this new object
   */
  public Identifier(Identifier identifier)
  {
    setValue(identifier);
  }

  /**
   * Appends this component.
   * <p>
   * The order of the components added corresponds to the order returned by getComponent. 
   * @param component the component to append
   */
  public void addComponent(String component)
  {
    getComponents().add(component);
  }

  /**
   * Inserts the component at the given position.
   * @param index the index to insert this component
   * @param component the component to insert
   */
  void addComponent(int index, String component)
  {
     getComponents().add(index, component);
  }

  /**
   * Removes the component at the given index.
   * @param index the index of the component to remove
   */
  void removeComponent(int index)
  {
    getComponents().remove(index);
  }
  
  /**
   * Returns the list holding the components of this identifier.
   * @return the components of this identifier
   */
  List<String> getComponents()
  {
    return m_Components;
  }
  
  /**
   * Returns the number of components that make up this identifier,
   * including the namespace and owner (if present).
   * <p>
   * For example, the identifier 'SALES.TIME.CALENDAR' has three components.
   * @return the number of components (including the namespace) that make up this identifier
   */
  public int getNumComponents()
  {
    return getNumComponents(true);
  }

  /**
   * Returns the number of components that make up this identifier. Optionally
   * exclude the namespace if this identifier has one.
   * <p>
   * For example, the identifier 'SALES..TIME.CALENDAR' has three components
   * but only two if the namespace is excluded.
   * <p>
   * @param includeNamespace false to leave out the namespace component
   * @return the number of components that make up this identifier
   */
  public int getNumComponents(boolean includeNamespace)
  {
    int numComponents = getComponents().size();
    if (!includeNamespace && hasNamespace())
    {
      // With a namespace, 'SALES..TIME.CALENDAR' counts 3 components including it and 2 without
      // it.
      numComponents --;
    }
    return numComponents;
  }
  
  /**
   * Returns the component at the given index.
   * @param index the index of the component to return
   * @return the requested component
   */
  public String getComponent(int index)
  {
    return getComponents().get(index);
  }

  /**
   * Sets the given component to a new name.
   * @param index the index of the component to change
   * @param component the new name
   */
  public void setComponent(int index, String component)
  {
    getComponents().set(index, component);
  }
  
  /**
   * Returns the name component of this identifier.
   * <p>
   * For example, the name of identifier 'SALES.TIME.CALENDAR' is 'CALENDAR'
   * and the name of the identifier 'SALES..TIME.CALENDAR' is 'CALENDAR' as well.
   * <p>
   * @return the name component of this identifier
   */
  public String getName()
  {
    return getComponent(getNameIndex());
  }
  
  /**
   * Sets the name component of this identifier.
   * <p>
   * For example, the name of identifier 'SALES.TIME.CALENDAR' is 'CALENDAR'
   * and the name of the identifier 'SALES..TIME.CALENDAR' is 'CALENDAR' as well.
   * <p>
   * @param name the new name for this identifier
   */
  public void setName(String name)
  {
     setComponent(getNameIndex(), name);
  }
  
  /**
   * Removes the last component from this Identifier.
   *
   */
  public void removeLastComponent()
  {
    // Throws when there are no components. The namespace flag is not cleared, even if the
    // namespace is the component removed.
    removeComponent(getNumComponents() - 1);
  }
  
  /**
   * Returns the final component of this identifier.
   * <p>
   * For example, the last component of identifier 'SALES.TIME.CALENDAR' is 'CALENDAR'.
   * <p>
   * @return the last component of this identifier
   */
  public String getLastComponent()
  {
    return getComponent(getNumComponents() - 1);
  }
 
  /**
   * Returns the owner component of this identifer.
   * <p>
   * For example, the owner component of identifier 'SALES..TIME.CALENDAR' is 'TIME'
   * @return the owner component of this identifier
   */
  public String getOwner()
  {
    return getComponent(getOwnerIndex());
  }    
 
  /**
   * Sets the owner component of this identifier. 
   * @param owner the owner component for this identifier
   */
  void setOwner(String owner)
  {
    setComponent(getOwnerIndex(), owner);
  }   

  /**
   * Inserts the owner component of this identifier at the correct
   * index. 
   * @param owner the owner component for this identifier
   */
  void addOwner(String owner)
  {
    // The owner goes after the namespace when there is one, so the namespace stays at index 0.
    addComponent(getOwnerIndex(), owner);
  } 
 
  /**
   * Returns the namespace component of this identifer (if present).
   * <p>
   * For example, the namespace of 'SALES..TIME.CALENDAR' is 'SALES',
   * while 'SALES.TIME.CALENDAR' has no namespace.
   * @return the namespace component of this identifier or null
   */
  public String getNamespace()
  {
    if (hasNamespace())
    {
      return getComponent(0);
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Sets the namespace component of this identifier. 
   * @param namespace the namespace component for this identifier or null to clear it
   */
  public void setNamespace(String namespace)
  {
    // Keeps the rule that the flag is true exactly when component 0 is the namespace. Adding or
    // removing component 0 moves the owner and name indexes by one.
    if (hasNamespace())
    {
      if (null != namespace)
      {
        // Set the 1st component to the new value
        setComponent(0, namespace);
      }
      else
      {
        // Turn off the namespace flag and remove the component
        removeComponent(0);
        setHasNamespace(false);
      }
    }
    else if (null != namespace)
    {
      // Turn on the namespace flag and add the component
      addComponent(0, namespace);
      setHasNamespace(true);
    }
  }
  
  public void setObjectType(Class objectType)
  {
    m_ObjectType = objectType;
  }
  
  public Class getObjectType()
  {
    return m_ObjectType;
  }
  
  public boolean isAWID()
  {
    // An ID typed as AW does not keep its name in the last component.
    if (null != getObjectType() && 
        AW.class.isAssignableFrom(getObjectType()))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Copies the components, namespace flag and object type of the given identifier.
   * @param id the identifier to copy to this object
   */
  void setValue(Identifier id)
  {
    // Without this guard, copying an identifier onto itself would clear the shared list before
    // addAll and lose every component.
    if (id != this)
    {
      getComponents().clear();
      getComponents().addAll(id.getComponents());
      setHasNamespace(id.hasNamespace());
      setObjectType(id.getObjectType());
    }
  }
  
  /**
   * Returns the position of the owner component of this identifer.
   * <p>
   * For example, the owner component of identifier 'SALES.TIME.CALENDAR' is 0
   * and that of 'SALES..TIME.CALENDAR' is 1
   * @return the owner component index
   */
  public int getOwnerIndex()
  {
    return hasNamespace() ? 1 : 0;
  }    
  
  /**
   * Returns the position of the name component of this identifer.
   * <p>
   * For example, the name component of identifier 'SALES.TIME.CALENDAR' is 2
   * @return the name component index
   */
  public int getNameIndex()
  {
    // For an identifier typed as AW, the name is the second-to-last component. For 'A.B.C' the
    // name index is 1. A one-component AW identifier gives -1 here, so getName and setName throw.
    if (isAWID())
    {
      return getNumComponents() - 2;
    }
    else
    {
      return getNumComponents() - 1;
    }
  }
  
  /**
   * Returns true if this identifier has a namespace component.
   * @return true if the identifier has a namespace component
   */
  public boolean hasNamespace()
  {
    return m_HasNamespace;
  }

  /**
   * Set the namespace flag.
   * @param namespace true if the identifier contains a namespace component
   */
  void setHasNamespace(boolean namespace)
  {
    m_HasNamespace = namespace;
  }

  /**
   * Returns true if the identifiers have the same number of components and they all match as strings.
   * Also compares hasNamespace flag.
   * @param other the identifier being tested against
   * @return a flag indicating if the identifiers are the same
   */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof Identifier))
    {
      return false;
    }
    Identifier otherID = (Identifier)other;
    // Checking the counts first keeps the loop below from reading past the end of the other
    // identifier. The object type is not compared, and hashCode does not use it either.
    if (getNumComponents() != otherID.getNumComponents())
    {
      return false;
    }
    if (hasNamespace() != otherID.hasNamespace())
    {
      return false;
    }
    for (int i = 0; i < getNumComponents(); i++)
    {
      if (!getComponent(i).equals(otherID.getComponent(i)))
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Returns the string value of this identifier.
   * @return all components of this identifier joined with dots
   */
  @Override
  public String toString()
  {
    return toString(getNumComponents());
  }
  
  /**
   * Returns the string value of this identifier including a limited number of components of the identifier.
   * @param maxNumComponents the maximum number of components to include
   * @return the assembled string
   */
  public String toString(int maxNumComponents)
  {
    StringBuffer idString = new StringBuffer();
    for (int i = 0; i < getNumComponents() && (i < maxNumComponents); i++)
    {
      // A namespace is joined to the next component with "..". ["SALES", "TIME", "CALENDAR"] with
      // a namespace becomes 'SALES..TIME.CALENDAR', and toString(2) gives 'SALES..TIME'. A maximum
      // of zero or less gives "".
      if (1 == i && hasNamespace())
      {
        idString.append("..");
      }
      else if (0 != i)
      {
        idString.append(".");
      }
      idString.append(getComponent(i));
    }
    return idString.toString();
  }
  
  /**
   * Return the hash code of this object;
   * @return the hash code
   */
  @Override
  public int hashCode()
  {
    // Equal identifiers have the same components and namespace flag, so they also have the same
    // string and the same hash.
    return toString().hashCode();
  }
  
  /**
   * Returns number of leading components that are common between this object and the given identifier.
   * @param otherID the id to compare
   * @return the number of matching components
   */
  public int getNumCommonComponents(Identifier otherID)
  {
    // Component 0 means something different when only one identifier has a namespace, so nothing
    // is counted as shared, even if the strings match.
    if (hasNamespace() != otherID.hasNamespace())
    {
      return 0;
    }
    
    int i = 0;
    while (i < getNumComponents() && i < otherID.getNumComponents())
    {
      if (!getComponent(i).equals(otherID.getComponent(i)))
      {
        break;
      }
      i++;
    }
    return i;
  }

  /**
   * Returns a flag indicating if all components of the given identifier lead this identifier.
   * @param prefix the Identifier being tested against this object
   * @return a flag indicating if the given identifier is a prefix of this object
   */
  public boolean contains(Identifier prefix)
  {
    // A prefix with no components and the same namespace flag is contained in every identifier.
    if (prefix.getNumComponents() > this.getNumComponents())
    {
      return false;
    }
    if (this.getNumCommonComponents(prefix) == prefix.getNumComponents())
    {
      return true;
    }
    return false;
  }

  /**
   * Returns an identifier representing the parent of this identifier
   * pruned to the given length.
   * @param prunedLength the number of components to return
   * @return the ancestor identifier.
   */
  public Identifier getParentID(int prunedLength)
  {
    return subID(prunedLength);
  }
  
  /**
   * Returns an identifier representing the parent of this identifier
   * (the first N-1 components of this identifier)
   * @return a new identifier representing the parent of this identifier
   */
  public Identifier getParentID()
  {
    // On an identifier with no components this asks for -1 components and throws.
    return getParentID(getNumComponents() - 1);
  }

  public Identifier getTopLevelObjectID()
  {
    // Keeps everything up to and including the owner. 'SALES..TIME.CALENDAR' gives 'SALES..TIME',
    // and 'TIME.CALENDAR' gives 'TIME'.
    return subID(getOwnerIndex() + 1);
  }

  /**
   * Constructs an Identifier from a string containing the (possibly
   * fully qualified) name of an object.
   */
  public static Identifier parseID(String id)
  {
    return parseID(id, null);
  }
  
  /**
   * Constructs an Identifier from a string containing the (possibly
   * fully qualified) name of an object.
   */
  public static Identifier parseID(String id, Class objectType)
  {
    //Test for instances of 'ID..ID'
    String[] components = id.split("\\.");
    boolean hasNamespace = false;
    if ((components.length > 1) && (0 == components[1].length()))
    {
      hasNamespace = true;
    }
    
    //Ok, strip out empty components.
    Identifier identifier = null;
    if (components.length > 0)
    {     
      identifier = new Identifier();
      for (int i = 0; i < components.length; i++)
      {
        // Every empty piece is dropped, not only the one after the namespace. So "A...B" becomes
        // the two components A and B, with a namespace.
        if (components[i].length() > 0)
        {
          identifier.addComponent(components[i]);
        }
      }
      identifier.setHasNamespace(hasNamespace);
      identifier.setObjectType(objectType);
    }
    return identifier;
  }
  
}
