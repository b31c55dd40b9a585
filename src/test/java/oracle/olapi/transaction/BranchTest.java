/*
 * Tests Branch, which attaches AWs to a UserSession and gives the metadata objects organized in
 * them a view separate from the session's. setUp imports two AWs, two standard dimensions and a
 * cube with importXML, and imported() picks objects out of that list by type and position. The
 * tests create a branch on the session, change objects, add and remove AWs and close the branch,
 * then check what the session sees at each step. They also check that a session holds at most one
 * open Branch.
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
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.session.UserSession;
import oracle.olapi.version.Version;

public class BranchTest
{
  /**
   * The tests take the current session and the base transaction provider that branches act on from
   * this DataProvider.
   */
  private DataProvider m_Dp;
  /**
   * The objects returned by importXML, which imported() searches in list order.
   */
  private List m_Objects;

  @Before
  public void setUp() throws Exception
  {
    m_Dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
    MdmMetadataProvider mp = new MdmMetadataProvider(m_Dp);
    MdmDatabaseSchema scott = ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT");
    // Only PROD and SALES name MYAW in their organization. CUST names no AW, so it serves as the
    // object a MYAW branch must not contain.
    String inMyAW = "<AW Name=\"MYAW\"/>";
    m_Objects = mp.importXML("<Metadata><AW Name=\"MYAW\" Owner=\"SCOTT\"/><AW Name=\"AW2\" Owner=\"SCOTT\"/>"
      + "<StandardDimension Name=\"PROD\" Owner=\"SCOTT\"><DimensionLevels><DimensionLevel Name=\"CITY\"/></DimensionLevels>"
      + "<DimensionOrganization><AWPrimaryDimensionOrganization>" + inMyAW
      + "</AWPrimaryDimensionOrganization></DimensionOrganization></StandardDimension>"
      + "<StandardDimension Name=\"CUST\" Owner=\"SCOTT\"/>"
      + "<Cube Name=\"SALES\" Owner=\"SCOTT\"><Organization><AWCubeOrganization>" + inMyAW
      + "</AWCubeOrganization></Organization><Measures><Measure Name=\"AMT\"/></Measures></Cube></Metadata>", scott, false);
  }

  /**
   * Returns the n-th imported object of the given type, counting from 0, or null when there are
   * fewer. n is decremented only on a type match. Example: if the list starts MYAW, AW2, then
   * imported(AW.class, 1) tests MYAW with n = 1, decrements n to 0, and returns AW2.
   */
  private Object imported(Class type, int n)
  {
    for (Object o : m_Objects) {
      if (type.isInstance(o) && 0 == n--) {
        return o;
      }
    }
    return null;
  }

  @Test
  public void branchIsolatesTheObjectsOfItsAWs() throws Exception
  {
    AW myAW = (AW) imported(AW.class, 0);
    AW aw2 = (AW) imported(AW.class, 1);
    MdmPrimaryDimension prod = (MdmPrimaryDimension) imported(MdmPrimaryDimension.class, 0);
    MdmCube sales = (MdmCube) imported(MdmCube.class, 0);
    UserSession session = m_Dp.getCurrentSession();
    // This value is set before the branch exists, so it is the value seen again once MYAW leaves
    // the branch.
    prod.setDescription("before");

    // The AW list and the attach-type list are paired by index, so MYAW is attached writable.
    Branch branch = new Branch(session, new ArrayList(Arrays.asList(myAW)),
                               new ArrayList(Arrays.asList(Branch.AW_ATTACH_TYPE_WRITABLE)));
    // Creating a branch installs it on the session.
    assertSame(branch, session.getBranch());
    // Objects organized in MYAW belong to the branch, including the measure and level nested under
    // them. The second primary dimension, CUST, does not.
    assertTrue(branch.containsObject(prod));
    assertTrue(branch.containsObject(sales.getMeasure("AMT")));
    assertTrue(branch.containsObject((MdmDimensionLevel) prod.getDimensionLevels().get(0)));
    assertFalse(branch.containsObject((MdmPrimaryDimension) imported(MdmPrimaryDimension.class, 1)));
    prod.setDescription("in branch");
    MdmDimensionLevel state = prod.findOrCreateDimensionLevel("STATE");
    // A commit inside the branch keeps the new description and level visible while MYAW is
    // attached.
    m_Dp.getBaseTransactionProvider().commitCurrentTransaction();
    assertEquals("in branch", prod.getDescription());
    assertTrue(prod.getDimensionLevels().contains(state));

    // Attaching an attached AW again with a different attach type throws
    // BranchAWAttachedException.
    try {
      branch.addAW(myAW, Branch.AW_ATTACH_TYPE_READ_ONLY);
      fail();
    } catch (BranchAWAttachedException e) {
      assertEquals("The AW \"MYAW\" cannot be attached in the Branch with attachType \"READ_ONLY\" because it is "
                   + "already attached in the Branch with the conflicting attachType \"WRITABLE\"", e.getMessage());
    }
    // addAW without a type attaches read-only, as getAttachTypes shows.
    branch.addAW(aw2);
    assertEquals(Arrays.asList(myAW, aw2), branch.getAWs());
    assertEquals(Arrays.asList(Branch.AW_ATTACH_TYPE_WRITABLE, Branch.AW_ATTACH_TYPE_READ_ONLY), branch.getAttachTypes());
    // Removing MYAW drops its objects from the branch, and the session again sees PROD as it was
    // before the branch, without the description or level committed inside it.
    branch.removeAW(myAW);
    assertEquals(Arrays.asList(aw2), branch.getAWs());
    assertFalse(branch.containsObject(prod));
    assertEquals("before", prod.getDescription());
    assertFalse(prod.getDimensionLevels().contains(state));

    // Closing detaches the branch from the session, and the level created in it is no longer
    // registered with its metadata provider.
    branch.close();
    assertTrue(branch.isClosed());
    assertNull(session.getBranch());
    assertEquals("before", prod.getDescription());
    assertNull(state.getMetadataProvider().getMetadataObject(state.getID()));
  }

  @Test
  public void closeRollsBackTheOpenTransactionsOfTheBranch() throws Exception
  {
    AW myAW = (AW) imported(AW.class, 0);
    AW aw2 = (AW) imported(AW.class, 1);
    MdmPrimaryDimension prod = (MdmPrimaryDimension) imported(MdmPrimaryDimension.class, 0);
    UserSession session = m_Dp.getCurrentSession();
    BaseTransactionProvider tp = m_Dp.getBaseTransactionProvider();
    prod.setDescription("before");
    // Null lists give a branch with no AWs.
    Branch branch = new Branch(session, null, null);
    assertEquals(new ArrayList(), branch.getAWs());
    assertFalse(branch.containsObject(prod));
    // A second Branch on the same session is refused while the first is open.
    try {
      new Branch(session, null, null);
      fail();
    } catch (IllegalStateException e) {
      assertEquals("The Branch cannot be created because the UserSession already has one", e.getMessage());
    }
    // Lists of unequal length are refused and leave the branch's AWs unchanged.
    try {
      branch.addAWs(Arrays.asList(myAW), new ArrayList());
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(new ArrayList(), branch.getAWs());
    }
    // Adding the same AW twice keeps one entry, and removing an AW that is not attached changes
    // nothing.
    branch.addAW(myAW);
    branch.addAW(myAW);
    branch.removeAW(aw2);
    assertEquals(Arrays.asList(myAW), branch.getAWs());

    // The description is changed in a child transaction. close rolls it back and leaves the
    // provider on a transaction with no parent.
    tp.beginSubtransaction();
    prod.setDescription("in child");
    branch.close();
    assertEquals("before", prod.getDescription());
    assertNull(tp.getCurrentTransaction().getParent());
  }

  @Test
  public void refusedBranchLeavesTheSessionWithoutOne() throws Exception
  {
    AW myAW = (AW) imported(AW.class, 0);
    MdmPrimaryDimension prod = (MdmPrimaryDimension) imported(MdmPrimaryDimension.class, 0);
    UserSession session = m_Dp.getCurrentSession();
    // A constructor that throws must not leave a branch on the session; otherwise the later new
    // Branch would be refused with IllegalStateException.
    try {
      new Branch(session, Arrays.asList(myAW), new ArrayList());
      fail();
    } catch (IllegalArgumentException e) {
      assertNull(session.getBranch());
    }
    // A value committed before the branch is created is what the session still sees after the
    // branch closes.
    prod.setDescription("committed");
    m_Dp.getBaseTransactionProvider().commitCurrentTransaction();
    assertTrue(prod.isPersistent());
    Branch branch = new Branch(session, new ArrayList(Arrays.asList(myAW)),
                               new ArrayList(Arrays.asList(Branch.AW_ATTACH_TYPE_WRITABLE)));
    assertSame(branch, session.getBranch());
    branch.close();
    assertEquals("committed", prod.getDescription());
  }
}
