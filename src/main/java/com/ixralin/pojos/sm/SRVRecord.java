/*
 * Describes one service request record read from a web service response, with JSON keys mapped to
 * fields through Gson's @SerializedName. It extends BaseWebServiceResponse with a list of its own
 * type as the type parameter. The record is otherwise a plain bean with a getter and setter per
 * field. It also builds two ordered lists for a detail view: getFullInformationKeys returns 15
 * localized labels, and getFullInformationValues returns 15 matching values. Item i of one list
 * pairs with item i of the other, so both methods must be changed together, label and value at the
 * same position.
 */
package com.ixralin.pojos.sm;

import android.content.res.Resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixralin.R;
import com.ixralin.enums.ServiceRequestTrackingType;
import com.ixralin.pojos.BaseWebServiceResponse;
import com.ixralin.pojos.VehicleTreeVehicle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SRVRecord extends BaseWebServiceResponse<List<SRVRecord>> {
    @SerializedName("id")
    private String id;
    @SerializedName("srvNumarasi")
    private String srvNo;
    @SerializedName("durum")
    private String status;
    @SerializedName("konu")
    private String topic;
    @SerializedName("hedeftarih")
    private String targetDate;
    /**
     * An integer code; getFullInformationValues shows 1 and 2 as labels and any other value as an
     * empty string.
     */
    @SerializedName("hizmetLokasyonu")
    private int serviceLocation;
    @SerializedName("kalanAltIsSayisi")
    private int numberOfRemainingSubWorks;
    @SerializedName("musteri")
    private String customer;
    @SerializedName("musteriLokasyonu")
    private String customerLocation;
    @SerializedName("olusturmatarihi")
    private String createDate;
    /**
     * Read as an int from JSON; nothing in this class turns it into a label.
     */
    @SerializedName("oncelikli")
    private int priority;
    @SerializedName("orgBasTarihSaat")
    private String organizationStartDate;
    @SerializedName("orgBitTarihSaat")
    private String organizationEndDate;
    @SerializedName("sahibi")
    private String ownership;
    /**
     * Element type SRVSerialNo; may be null when the response has no such key.
     */
    @SerializedName("serinoliste")
    private List<SRVSerialNo> serialNoList;
    @SerializedName("talepKisi1Adi")
    private String request1PersonName;
    @SerializedName("talepKisi1Tel")
    private String request1PersonPhone;
    @SerializedName("talepKisi2Adi")
    private String request2PersonName;
    @SerializedName("talepKisi2Tel")
    private String request2PersonPhone;
    /**
     * Shown as one of two localized words by getFullInformationValues.
     */
    @SerializedName("teknikservis")
    private boolean technicalService;
    @SerializedName("toplamIsSayisi")
    private int totalNumberOfWorks;
    @SerializedName("yetkiliServisAdi")
    private String authorizedService;
    @SerializedName("yetkiliServisAdresi")
    private String authorizedServiceAddress;
    @SerializedName("yetkiliServisIlgiliKisi")
    private String authorizedServiceContactName;
    @SerializedName("yetkiliServisTelefonu")
    private String authorizedServicePhone;
    @Expose(deserialize = false)
    private List<VehicleTreeVehicle> vehicleList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public int getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(int serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public int getNumberOfRemainingSubWorks() {
        return numberOfRemainingSubWorks;
    }

    public void setNumberOfRemainingSubWorks(int numberOfRemainingSubWorks) {
        this.numberOfRemainingSubWorks = numberOfRemainingSubWorks;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOrganizationStartDate() {
        return organizationStartDate;
    }

    public void setOrganizationStartDate(String organizationStartDate) {
        this.organizationStartDate = organizationStartDate;
    }

    public String getOrganizationEndDate() {
        return organizationEndDate;
    }

    public void setOrganizationEndDate(String organizationEndDate) {
        this.organizationEndDate = organizationEndDate;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public List<SRVSerialNo> getSerialNoList() {
        return serialNoList;
    }

    public void setSerialNoList(List<SRVSerialNo> serialNoList) {
        this.serialNoList = serialNoList;
    }

    public String getRequest1PersonName() {
        return request1PersonName;
    }

    public void setRequest1PersonName(String request1PersonName) {
        this.request1PersonName = request1PersonName;
    }

    public String getRequest1PersonPhone() {
        return request1PersonPhone;
    }

    public void setRequest1PersonPhone(String request1PersonPhone) {
        this.request1PersonPhone = request1PersonPhone;
    }

    public String getRequest2PersonName() {
        return request2PersonName;
    }

    public void setRequest2PersonName(String request2PersonName) {
        this.request2PersonName = request2PersonName;
    }

    public String getRequest2PersonPhone() {
        return request2PersonPhone;
    }

    public void setRequest2PersonPhone(String request2PersonPhone) {
        this.request2PersonPhone = request2PersonPhone;
    }

    public boolean isTechnicalService() {
        return technicalService;
    }

    public void setTechnicalService(boolean technicalService) {
        this.technicalService = technicalService;
    }

    public int getTotalNumberOfWorks() {
        return totalNumberOfWorks;
    }

    public void setTotalNumberOfWorks(int totalNumberOfWorks) {
        this.totalNumberOfWorks = totalNumberOfWorks;
    }

    public String getAuthorizedService() {
        return authorizedService;
    }

    public void setAuthorizedService(String authorizedService) {
        this.authorizedService = authorizedService;
    }

    public String getAuthorizedServiceAddress() {
        return authorizedServiceAddress;
    }

    public void setAuthorizedServiceAddress(String authorizedServiceAddress) {
        this.authorizedServiceAddress = authorizedServiceAddress;
    }

    public String getAuthorizedServiceContactName() {
        return authorizedServiceContactName;
    }

    public void setAuthorizedServiceContactName(String authorizedServiceContactName) {
        this.authorizedServiceContactName = authorizedServiceContactName;
    }

    public String getAuthorizedServicePhone() {
        return authorizedServicePhone;
    }

    public void setAuthorizedServicePhone(String authorizedServicePhone) {
        this.authorizedServicePhone = authorizedServicePhone;
    }

    public List<VehicleTreeVehicle> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleTreeVehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /**
     * The order here fixes the order of the detail view. Each label's position must match the
     * value at the same index from getFullInformationValues.
     */
    public ArrayList<String> getFullInformationKeys(Resources resources) {
        ArrayList<String> values = new ArrayList<>();

        values.add(resources.getString(R.string.status));
        values.add(resources.getString(R.string.topic));
        // This label pairs with getOwnership in the values list.
        values.add(resources.getString(R.string.doer_unit));
        values.add(resources.getString(R.string.authorized_service));
        values.add(resources.getString(R.string.authorized_service_address));
        values.add(resources.getString(R.string.authorized_service_contact_name));
        values.add(resources.getString(R.string.authorized_service_phone));
        values.add(resources.getString(R.string.creation_date));
        values.add(resources.getString(R.string.target_date));
        values.add(resources.getString(R.string.service_location));
        values.add(resources.getString(R.string.number_of_remaining_subworks));
        values.add(resources.getString(R.string.total_number_of_works));
        values.add(resources.getString(R.string.request_person_name));
        values.add(resources.getString(R.string.customer_location));
        values.add(resources.getString(R.string.technical_service));

        return values;
    }

    /**
     * Builds the values in the same order as getFullInformationKeys, one entry per label.
     * getStatus must not be null or the first comparison throws NullPointerException. Text fields
     * are added as they are, so a null field gives a null entry in the list.
     */
    public ArrayList<String> getFullInformationValues(Resources resources) {
        ArrayList<String> values = new ArrayList<>();

        // The status is compared with each tracking type's id in the order ACTIVE, RESOLVED,
        // CANCELED, ALL. The first match picks the label, and any other status shows as unknown,
        // so exactly one entry is always added here.
        if (getStatus().equals(ServiceRequestTrackingType.ACTIVE.getId()))
            values.add(resources.getString(R.string.active));
        else if (getStatus().equals(ServiceRequestTrackingType.RESOLVED.getId()))
            values.add(resources.getString(R.string.resolved));

        else if (getStatus().equals(ServiceRequestTrackingType.CANCELED.getId()))
            values.add(resources.getString(R.string.canceled));

        else if (getStatus().equals(ServiceRequestTrackingType.ALL.getId()))
            values.add(resources.getString(R.string.all));

        else values.add(resources.getString(R.string.unknown));

        // These eight entries fill positions 2 to 9, from topic through target date, matching the
        // labels in the same slots.
        values.add(getTopic());
        values.add(getOwnership());
        values.add(getAuthorizedService());
        values.add(getAuthorizedServiceAddress());
        values.add(getAuthorizedServiceContactName());
        values.add(getAuthorizedServicePhone());
        values.add(getCreateDate());
        values.add(getTargetDate());

        // Example: serviceLocation 2 yields the customer-address label and 1 yields the
        // authorized-service label. Any other code, including 0 when the key is absent, yields ""
        // so the list stays aligned with the keys.
        switch (getServiceLocation()) {
            case 1:
                values.add(resources.getString(R.string.authorized_service));
                break;

            case 2:
                values.add(resources.getString(R.string.customer_address));
                break;

            default:
                values.add("");
                break;
        }

        // The int counts are turned into decimal text, so 0 shows as "0" rather than being left
        // out.
        values.add(String.valueOf(getNumberOfRemainingSubWorks()));
        values.add(String.valueOf(getTotalNumberOfWorks()));
        // Only the first requester's name is shown; the second requester's name and both phone
        // numbers are left out of this view.
        values.add(getRequest1PersonName());
        values.add(getCustomerLocation());

        // The last value, position 15, pairs with the technical service label.
        values.add(resources.getString(isTechnicalService() ? R.string.there_is : R.string.there_is_not));

        return values;
    }

}
