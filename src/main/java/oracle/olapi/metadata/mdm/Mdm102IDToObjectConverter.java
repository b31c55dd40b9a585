package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds objects from the 10.2 form of their global IDs, the form that
 * {@link Mdm9iNamingConvention} builds for {@link MdmObject#get102ID()}.
 */
public class Mdm102IDToObjectConverter
{
  private final MdmMetadataProvider m_Provider;

  /**
   * Creates the converter of a provider.
   *
   * @param provider the provider whose objects are looked up
   */
  public Mdm102IDToObjectConverter(MdmMetadataProvider provider)
  {
    m_Provider = provider;
  }

  /**
   * Gets the objects of the given 10.2 IDs.
   *
   * @param ids the 10.2 IDs
   * @return a list of the same size and order as the IDs, with null for an
   *         ID that no object of the provider has
   */
  public List<MdmObject> convertIDs(String[] ids)
  {
    // The 10.2 IDs are not the registry's IDs, so every object the provider holds is named the
    // 10.2 way once per call and the IDs are looked up among those names.
    Map<String, MdmObject> objectsBy102ID = new HashMap<String, MdmObject>();
    // The provider makes its root schema when first asked for it, so it is registered from here on.
    m_Provider.getRootSchema();
    // The whole registry is named on every call, so pass all IDs in one call rather than one call
    // per ID.
    for (Iterator it = m_Provider.getRegisteredObjects().iterator(); it.hasNext();)
    {
      Object obj = it.next();
      if (obj instanceof MdmObject)
      {
        try
        {
          String id = ((MdmObject)obj).get102ID();
          // On a duplicate 10.2 ID the first object met wins; the registry keeps no order, so
          // which one is not fixed.
          if (null != id && !objectsBy102ID.containsKey(id))
            objectsBy102ID.put(id, (MdmObject)obj);
        }
        catch (RuntimeException e)
        {
          // An object too incomplete to be named (e.g. a measure not yet in a cube) matches no ID.
        }
      }
    }
    // One slot per ID in input order; a null entry in ids yields null, since no null ID is ever
    // stored.
    List<MdmObject> result = new ArrayList<MdmObject>(ids.length);
    for (int i = 0; i < ids.length; i++)
      result.add(objectsBy102ID.get(ids[i]));
    return result;
  }
}
