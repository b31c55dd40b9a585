/*
 * Tests the transaction tree of BaseTransactionProvider against metadata objects. Each test starts
 * from a fresh provider whose current transaction is a root, begins subtransactions, switches the
 * current transaction, and commits, rolls back or prepares it. It then checks which metadata state
 * each transaction sees. listen() records listener events in m_Events so that their order can be
 * asserted, and importProd() creates dimension PROD with level CITY in SCOTT. The tests also show
 * that commit and prepare are refused while a child is active, a sibling holds a lock, or a
 * sibling holds the PREPARE.
 */
package oracle.olapi.transaction;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.transaction.metadataStateManager.MetadataStateManager;
import oracle.olapi.version.Version;

public class TransactionTest
{
  /**
   * Event names in arrival order. The list fills only after listen() has been called.
   */
  private final List m_Events = new ArrayList();
  private MdmMetadataProvider m_Provider;
  private MdmDatabaseSchema m_Schema;
  private BaseTransactionProvider m_Tp;

  @Before
  public void setUp()
  {
    DataProvider dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
    m_Provider = new MdmMetadataProvider(dp);
    m_Schema = ((MdmRootSchema) m_Provider.getRootSchema()).getDatabaseSchema("SCOTT");
    m_Tp = dp.getBaseTransactionProvider();
  }

  /**
   * Returns PROD, the first imported object, which is created in whichever transaction is current.
   */
  private MdmPrimaryDimension importProd() throws Exception
  {
    return (MdmPrimaryDimension) m_Provider.importXML("<Metadata><StandardDimension Name=\"PROD\" Owner=\"SCOTT\">"
      + "<DimensionLevels><DimensionLevel Name=\"CITY\"/></DimensionLevels></StandardDimension></Metadata>",
      m_Schema, false).get(0);
  }

  private void listen()
  {
    // Each callback appends one word. A rollback whose target transaction is null is recorded as
    // "rollback root", which tells a root rollback apart from a subtransaction rollback.
    m_Tp.addTransactionListener(new TransactionListener() {
      public void performAfterSetCurrent(TransactionEvent e) { m_Events.add("set"); }
      public void performAfterCreate(TransactionEvent e) { m_Events.add("create"); }
      public void performBeforeCommit(TransactionEvent e) { m_Events.add("commit"); }
      public void performBeforeRollback(TransactionEvent e)
      {
        m_Events.add(null == e.getToTransaction() ? "rollback root" : "rollback");
      }
    });
  }

  @Test
  public void subtransactionKeepsCommittedAndDropsRolledBackChanges() throws Exception
  {
    MdmPrimaryDimension dim = importProd();
    listen();
    Transaction root = m_Tp.getCurrentTransaction();
    // beginSubtransaction makes the new child the current transaction.
    Transaction child = m_Tp.beginSubtransaction();
    assertSame(root, child.getParent());
    assertSame(child, m_Tp.getCurrentTransaction());
    dim.setDescription("Products");
    assertEquals("Products", dim.getDescription());
    // Back in the root, the child's uncommitted description is not visible and reads as empty.
    m_Tp.setCurrentTransaction(root);
    assertEquals("", dim.getDescription());
    // A root cannot commit while its child is still active.
    try {
      m_Tp.commitCurrentTransaction();
      fail();
    } catch (ActiveSubtransactionsException e) {
      assertEquals("The operation failed because there are active subtransactions", e.getMessage());
    }
    m_Tp.setCurrentTransaction(child);
    // Committing the child carries its change into the root and makes the root current again.
    m_Tp.commitCurrentTransaction();
    assertSame(root, m_Tp.getCurrentTransaction());
    assertEquals("Products", dim.getDescription());

    m_Tp.beginSubtransaction();
    dim.setDescription("Other");
    assertEquals("Other", dim.getDescription());
    // The rollback discards "Other" and restores the value committed from the first child.
    m_Tp.rollbackCurrentTransaction();
    assertSame(root, m_Tp.getCurrentTransaction());
    assertEquals("Products", dim.getDescription());
    // The first begin gives create. The two explicit setCurrentTransaction calls give set, set.
    // The child's commit gives commit. The second begin gives create, and its rollback gives
    // rollback. The refused root commit and the automatic returns to the root add no event.
    assertEquals(Arrays.asList("create", "set", "set", "commit", "create", "rollback"), m_Events);
  }

  @Test
  public void writeLockOfOneSubtransactionHoldsOffItsSibling() throws Exception
  {
    MdmPrimaryDimension dim = importProd();
    Transaction root = m_Tp.getCurrentTransaction();
    Transaction first = m_Tp.beginSubtransaction();
    // first holds the write lock on dim from here until its releaseLock below.
    dim.acquireLock(50);
    m_Tp.setCurrentTransaction(root);
    Transaction second = m_Tp.beginSubtransaction();
    try {
      // The sibling cannot take the same lock while first holds it.
      dim.acquireLock(50);
      fail();
    } catch (WriteLockException e) {
      assertEquals("A lock cannot be obtained for the current object", e.getMessage());
    }
    // Adding the first description changes the dimension itself.
    dim.setDescription("Second");
    try {
      // The commit is refused because first still holds the lock on the changed dimension.
      m_Tp.commitCurrentTransaction();
      fail();
    } catch (CommitException e) {
      assertEquals("Another transaction has locked this object", e.getMessage());
    }
    // The refused commit leaves the transaction active with its changes, so it commits once the
    // lock is released.
    m_Tp.setCurrentTransaction(first);
    // The lock is released while first is current, because first is the transaction that took it.
    dim.releaseLock();
    m_Tp.setCurrentTransaction(second);
    assertEquals("Second", dim.getDescription());
    // With the lock gone, second's pending change commits into the root.
    m_Tp.commitCurrentTransaction();
    assertSame(root, m_Tp.getCurrentTransaction());
    assertEquals("Second", dim.getDescription());
  }

  @Test
  public void rootRollbackAndCommitHandOverToANewRoot() throws Exception
  {
    listen();
    Transaction root = m_Tp.getCurrentTransaction();
    importProd();
    // A root rollback discards PROD and puts a new root in place. The events show the rollback
    // reported with a null target, followed by the new root's create.
    m_Tp.rollbackCurrentTransaction();
    Transaction root2 = m_Tp.getCurrentTransaction();
    assertNotSame(root, root2);
    assertNull(root2.getParent());
    assertNull(m_Provider.getMetadataObject("SCOTT.PROD"));
    assertEquals(Arrays.asList("rollback root", "create"), m_Events);
    try {
      // The old root is inactive and refuses to commit.
      root.commit();
      fail();
    } catch (TransactionInactiveException e) {
      assertEquals("The operation failed because the transaction is no longer active", e.getMessage());
    }

    MdmPrimaryDimension dim = importProd();
    // Committing a root also starts a new root, and the committed PROD becomes persistent and can
    // be found by name.
    m_Tp.commitCurrentTransaction();
    assertNotSame(root2, m_Tp.getCurrentTransaction());
    assertTrue(dim.isPersistent());
    assertSame(dim, m_Provider.getMetadataObject("SCOTT.PROD"));
  }

  @Test
  public void rollbackUndoesNewAndRemovedObjectsOfASubtransaction() throws Exception
  {
    MdmPrimaryDimension dim = importProd();
    MdmDimensionLevel city = (MdmDimensionLevel) m_Provider.getMetadataObject("SCOTT.PROD.CITY");
    // CITY is committed into the root first, so the rollback below has an earlier state to
    // restore.
    m_Tp.commitCurrentTransaction();
    m_Tp.beginSubtransaction();
    MdmDimensionLevel state = dim.findOrCreateDimensionLevel("STATE");
    dim.removeDimensionLevel(city);
    assertEquals(Arrays.asList(state), dim.getDimensionLevels());
    assertSame(state, m_Provider.getMetadataObject("SCOTT.PROD.STATE"));
    // The rollback restores the removed CITY and unregisters the new STATE.
    m_Tp.rollbackCurrentTransaction();
    assertEquals(Arrays.asList(city), dim.getDimensionLevels());
    assertNull(m_Provider.getMetadataObject("SCOTT.PROD.STATE"));
  }

  @Test
  public void onlyOneSubtransactionOfAParentMayBePrepared() throws Exception
  {
    Transaction root = m_Tp.getCurrentTransaction();
    Transaction first = m_Tp.beginSubtransaction();
    m_Tp.setCurrentTransaction(root);
    Transaction second = m_Tp.beginSubtransaction();
    // second takes the PREPARE among the root's children.
    m_Tp.prepareCurrentTransaction();
    m_Tp.setCurrentTransaction(first);
    try {
      // first, a sibling of second, is refused while second holds the PREPARE.
      m_Tp.prepareCurrentTransaction();
      fail();
    } catch (NotCommittableException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Another subtransaction of the same parent transaction holds the PREPARE."));
    }
    // Rolling back first does not disturb second, which still commits.
    m_Tp.rollbackCurrentTransaction();
    m_Tp.setCurrentTransaction(second);
    m_Tp.commitCurrentTransaction();
    assertSame(root, m_Tp.getCurrentTransaction());
  }

  @Test
  public void incrementalTransactionStaysBehindItsUserTransaction() throws Exception
  {
    MdmPrimaryDimension dim = importProd();
    m_Tp.commitCurrentTransaction();
    Transaction root = m_Tp.getCurrentTransaction();
    listen();
    // A change made directly in the root after a commit goes into a hidden incremental transaction
    // under the root, and no listener event is raised for it.
    dim.setDescription("Products");
    m_Tp.setCurrentTransaction(root);
    // Neither creating the hidden incremental transaction nor setting the current one again is
    // reported.
    assertEquals(new ArrayList(), m_Events);
    // The incremental transaction's parent is the root, the root stays the current user
    // transaction, and the incremental one is the current system transaction.
    BaseTransaction incremental = m_Tp.getIncrementalTransaction();
    assertTrue(incremental.isIncremental());
    assertSame(root, incremental.getParent());
    assertSame(root, m_Tp.getCurrentTransaction());
    assertSame(incremental, m_Tp.getCurrentSystemTransaction());
    List modified = new ArrayList();
    // Collects the objects changed since root into modified, and dim is among them.
    incremental.getModifiedMetadataObjectsSince(root, modified);
    assertTrue(modified.contains(dim));

    // With incremental transactions unhidden, asking for the user transaction is refused while one
    // is active.
    m_Tp.setHideIncrementalTransactions(false);
    try {
      m_Tp.getUserTransaction(true);
      fail();
    } catch (TransactionTypeUnavailableException e) {
      assertEquals("The operation failed because an incremental transaction is active", e.getMessage());
    }
    m_Tp.setHideIncrementalTransactions(true);
    // With them hidden again, a new subtransaction still hangs from the root, and the root sees
    // the description.
    Transaction child = m_Tp.beginSubtransaction();
    assertSame(root, child.getParent());
    m_Tp.setCurrentTransaction(root);
    assertEquals("Products", dim.getDescription());

    final Transaction[] seen = new Transaction[1];
    // The child made current on this thread does not carry over to another thread, which gets
    // root.
    Thread other = new Thread() {
      public void run() { seen[0] = m_Tp.getCurrentTransaction(); }
    };
    m_Tp.setCurrentTransaction(child);
    other.start();
    other.join();
    assertSame(root, seen[0]);
  }

  @Test
  public void objectsOfAnotherTransactionAreNotFound() throws Exception
  {
    MdmCube cube = (MdmCube) m_Provider.importXML("<Metadata><Cube Name=\"SALES\" Owner=\"SCOTT\"><Measures>"
      + "<Measure Name=\"ACTUAL\"/></Measures></Cube></Metadata>", m_Schema, false).get(0);
    m_Tp.commitCurrentTransaction();
    Transaction root = m_Tp.getCurrentTransaction();
    Transaction first = m_Tp.beginSubtransaction();
    // nested is a child of first, and CHANNEL is imported while nested is current.
    Transaction nested = m_Tp.beginSubtransaction();
    m_Provider.importXML("<Metadata><StandardDimension Name=\"CHANNEL\" Owner=\"SCOTT\"/></Metadata>", m_Schema, false);
    m_Tp.setCurrentTransaction(first);
    // first does not see the uncommitted object of its child.
    assertNull(m_Provider.getMetadataObject("SCOTT.CHANNEL"));
    m_Tp.setCurrentTransaction(nested);
    m_Tp.rollbackCurrentTransaction();
    // After nested rolls back, first is current again and adds its own MARGIN.
    cube.findOrCreateBaseMeasure("MARGIN");
    m_Tp.setCurrentTransaction(root);
    Transaction second = m_Tp.beginSubtransaction();
    // second, a sibling of first, adds MARGIN independently.
    cube.findOrCreateBaseMeasure("MARGIN");
    m_Tp.setCurrentTransaction(first);
    // Rolling back first discards its MARGIN, so committing second leaves the cube with ACTUAL and
    // a single MARGIN.
    m_Tp.rollbackCurrentTransaction();
    m_Tp.setCurrentTransaction(second);
    m_Tp.commitCurrentTransaction();
    assertEquals(Arrays.asList("ACTUAL", "MARGIN"), names(cube.getMeasures()));
  }

  @Test(expected = TransactionalObjectInvalidException.class)
  public void stateToWriteThatIsNotThereIsAnInvalidObject()
  {
    // A MetadataStateManager built with null, asked for the write state of null, throws
    // TransactionalObjectInvalidException.
    new MetadataStateManager(null).getCurrentStateForWrite(null);
  }

  /**
   * Maps MdmObjects to their names in order and keeps null entries as null.
   */
  private static List names(List objects)
  {
    List result = new ArrayList();
    for (Object o : objects) {
      result.add(null == o ? null : ((MdmObject) o).getName());
    }
    return result;
  }
}
