/*
 * Holds one function-module entry and lets Android pass it between components as a Parcelable. The
 * entry has a name, a name id, an image string, a class id and three integer ids. writeToParcel
 * writes the three ints first and then the four strings. CREATOR's createFromParcel reads them
 * back in exactly that order into a new instance, assigning the fields directly. The getters and
 * setters do no checking, so string fields stay null and int fields stay 0 until they are set.
 */
package tv.huan.ht.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能模块
 */
public class FunctionModel implements Parcelable{

    private String dataModelName;
    private String dataModelNameId;
    private String dataModelImg;
    private String classid;
    private int dataModeImageId;
    private int dataModeImageDefaultId;
    private int dataIndexId;

    public String getDataModelName() {
        return dataModelName;
    }

    public void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    public String getDataModelNameId() {
        return dataModelNameId;
    }

    public void setDataModelNameId(String dataModelNameId) {
        this.dataModelNameId = dataModelNameId;
    }

    public String getDataModelImg() {
        return dataModelImg;
    }

    public void setDataModelImg(String dataModelImg) {
        this.dataModelImg = dataModelImg;
    }

    public int getDataModeImageId() {
        return dataModeImageId;
    }

    public void setDataModeImageId(int dataModeImageId) {
        this.dataModeImageId = dataModeImageId;
    }

    public int getDataIndexId() {
        return dataIndexId;
    }

    public void setDataIndexId(int dataIndexId) {
        this.dataIndexId = dataIndexId;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public int getDataModeImageDefaultId() {
        return dataModeImageDefaultId;
    }

    public void setDataModeImageDefaultId(int dataModeImageDefaultId) {
        this.dataModeImageDefaultId = dataModeImageDefaultId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with createFromParcel. Adding or reordering a field in
        // only one of the two methods shifts every later read and yields wrong values.
        dest.writeInt(dataModeImageId);
        dest.writeInt(dataIndexId);
        dest.writeInt(dataModeImageDefaultId);
        dest.writeString(dataModelName);
        dest.writeString(dataModelNameId);
        dest.writeString(dataModelImg);
        dest.writeString(classid);


    }
    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances.
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FunctionModel> CREATOR= new Parcelable.Creator<FunctionModel>(){

        @Override
		public FunctionModel createFromParcel(Parcel source) {
            FunctionModel tm = new FunctionModel();
            // The reads must mirror writeToParcel: three ints, then four strings, in the same
            // sequence.
            tm.dataModeImageId = source.readInt();
            tm.dataIndexId = source.readInt();
            tm.dataModeImageDefaultId = source.readInt();
            tm.dataModelName = source.readString();
            tm.dataModelNameId = source.readString();
            tm.dataModelImg = source.readString();
            tm.classid = source.readString();
            return tm;
        }

		@Override
		public FunctionModel[] newArray(int size) {
			return new FunctionModel[size];
		}

    };
}
