package oracle.olapi;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A set kept in an array: it iterates in the order the elements were added, which callers use to
 * keep the order of dimensions.
 */
public class ArraySet extends AbstractSet
{
  private final List m_Elements = new ArrayList();

  public ArraySet()
  {
  }

  public boolean add(Object element)
  {
    // contains is a linear scan, so building a set of n elements costs O(n²). Of equal elements,
    // the first added keeps its place.
    if (m_Elements.contains(element))
      return false;
    return m_Elements.add(element);
  }

  public Iterator iterator()
  {
    return m_Elements.iterator();
  }

  public int size()
  {
    return m_Elements.size();
  }
}
