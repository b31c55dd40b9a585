package oracle.olapi.metadata.mdm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Copies Mdm objects in their own provider. The visit creates an empty
 * object of the visited class under a clone ID; its properties are then
 * copied from the original, the copy policy deciding for each referenced
 * value whether the copy shares it or holds a copy of it.
 */
public class MdmCopyVisitor extends MdmBaseObjectVisitor
{
  private MdmCopyVisitor()
  {
  }

  /**
   * Copies an object.
   *
   * @param original the object to copy
   * @param policy decides, for each referenced value, what the copy holds
   * @return the copy, of the class of the original
   * @throws CopyException if the object cannot be copied
   */
  public static Object createCopy(MdmObject original, CopyPolicy policy)
    throws CopyException
  {
    // Visit methods return Object, so a failure comes back as a CopyException value and is thrown
    // here.
    Object copy = original.acceptVisitor(new MdmCopyVisitor(), null);
    if (copy instanceof CopyException)
      throw (CopyException)copy;
    // A visit that produced nothing is treated as a failure too.
    if (null == copy)
      throw new CopyException(original.getID());
    // The new object's constructor may already have set some properties (its name, the models
    // and attributes every dimension has); those are kept, and the rest come from the original.
    original.copyAllPropertiesTo((MdmObject)copy, policy,
                                 CopyPolicy.CopyReferenceType.REFERENCED);
    return copy;
  }

  /**
   * Every visit ends here: creates the empty copy, or returns the
   * CopyException that says why it cannot be made.
   */
  public Object visitMdmObject(MdmObject original, Object aux)
  {
    String id = new Mdm9iNamingConvention(null, original.getMetadataProvider()).generateCloneID(original);
    BaseMetadataObject container = original.getContainedByObject();
    try
    {
      // Contained objects are built as findOrCreate builds them, in the original's container;
      // top-level objects through their public (name, id, type, provider) constructor.
      Constructor ctor;
      Object[] args;
      if (null != container)
      {
        // Contained constructors take (id, name), top-level ones take (name, id), and each args
        // array follows its own order.
        ctor = original.getClass().getDeclaredConstructor(String.class, String.class, short.class,
                                                           BaseMetadataObject.class);
        args = new Object[] {id, original.getName(), Short.valueOf((short)0), container};
      }
      else
      {
        ctor = original.getClass().getDeclaredConstructor(String.class, String.class, short.class,
                                                           BaseMetadataProvider.class);
        args = new Object[] {original.getName(), id, Short.valueOf((short)0),
                             original.getBaseMetadataProvider()};
      }
      // The constructors may be package-private or private, so access is granted before the call.
      ctor.setAccessible(true);
      MdmObject copy = (MdmObject)ctor.newInstance(args);
      if (original.getID().equals(copy.getID()))
      {
        // Some contained classes build their ID from the name and ignore the one given; such a
        // copy took over the original's ID, which is handed back to the original.
        original.getBaseMetadataProvider().registerMetadataObject(original.getID(), original);
        return new CopyException(original.getID());
      }
      return copy;
    }
    catch (NoSuchMethodException | InstantiationException | IllegalAccessException e)
    {
      // The class lacks the needed constructor or cannot be built, and its class name is reported.
      return new CopyException(original.getClass().getName());
    }
    catch (InvocationTargetException e)
    {
      // The constructor itself threw; its cause becomes the message, and a null cause gives
      // "null".
      return new CopyException(String.valueOf(e.getCause()));
    }
  }
}
