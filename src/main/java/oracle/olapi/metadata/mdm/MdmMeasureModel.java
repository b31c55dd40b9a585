/*
 * Models a calculation tied to one measure, held in the container-measure property set by
 * setMdmMeasure. Its parent models come from the dimensions: for each one, the calculation model
 * that matches the measure's data type. The model is written under the measure-model XML tag, and
 * the container-measure tag is resolved here before the superclass lookup.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A calculation model for calculating measures.<p>
 */

public class MdmMeasureModel extends MdmDimensionedObjectModel
{

   public MdmMeasureModel(MdmMetadataProvider mp)
   {
      super(mp);
   }

   protected XMLTag getXMLTag()
   {
      return MdmXMLTags.MEASURE_MODEL_TAG;
   }

   public Object acceptVisitor(MdmObjectVisitor visitor, Object context)
   {
       Mdm10_1_0_3_ObjectVisitor v;
       try {
           v = (Mdm10_1_0_3_ObjectVisitor)visitor;
       } catch (ClassCastException e) {
           return null;
       }
       return v.visitMdmMeasureModel(this, context);
   }

   public final MdmMeasure getMdmMeasure()
   {
       return (MdmMeasure)getPropertyObjectValue(MdmXMLTags.CONTAINER_MEASURE);
   }

   public final MdmDimensionedObject getMdmDimensionedObject()
   {
       return getMdmMeasure();
   }

   /**
    * A new empty list is built on each call, so a caller may change it without touching this
    * model.
    */
   public List getAutoAssignments()
   {
      // by default, never auto assign
      return new ArrayList();
   }

   /**
    * A measure must be set first, since its data type picks which calculation model each dimension
    * supplies.
    */
   public final List getParentModels()
   {
      // 1 = boolean, 2 = string, 3 = date, 4 = number
      int modelType;
      FundamentalMetadataObject measureType =
          getMdmMeasure().getDataType();
      FundamentalMetadataProvider fdp =
          getType()
             .getDataProvider().getFundamentalMetadataProvider();
      // The data types are compared by identity with the fundamental provider's types; any other
      // type, such as a numeric one, falls through to 4.
      if (measureType == fdp.getBooleanDataType())
         modelType = 1;
      else if (measureType == fdp.getStringDataType())
         modelType = 2;
      else if (measureType == fdp.getDateDataType())
         modelType = 3;
      else
         modelType = 4;

      // Gives one entry per dimension, in getDimensions() order; for a string measure over two
      // dimensions, that is each dimension's string calculation model.
      List ret = new ArrayList();
      Iterator iter = getDimensions().iterator();
      while (iter.hasNext()) {
          MdmPrimaryDimension dim = (MdmPrimaryDimension)iter.next();
          MdmDimensionCalculationModel model = null;
          switch (modelType) {
              case 1:
                  model = dim.getBooleanCalcModel();
                  break;
              case 2:
                  model = dim.getStringCalcModel();
                  break;
              case 3:
                  model = dim.getDateCalcModel();
                  break;
              case 4:
                  model = dim.getNumberCalcModel();
                  break;
          }
          ret.add(model);
      }
      return ret;
   }

   public final void setMdmMeasure(MdmMeasure mdmMeasure)
   {
       setPropertyObjectValue(MdmXMLTags.CONTAINER_MEASURE,
                              mdmMeasure);
   }

   public static final XMLTag classGetContainedByPropertyTag()
   {
       return MdmXMLTags.CONTAINER_MEASURE;
   }

   protected XMLTag getPropertyXMLTag(String xmlTagName, String version)
   {
      if (MdmXMLTags.CONTAINER_MEASURE.matches(xmlTagName, version))
         return MdmXMLTags.CONTAINER_MEASURE;
      return super.getPropertyXMLTag(xmlTagName, version);
   }

}
