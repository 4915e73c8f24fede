/*
 * Abstract base for the profile fragments. It holds the profile data that the owner sets and that
 * subclasses read directly or through getProfileData.
 */
package customerarea.profile;

import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserProfileData;

import base.BaseFragment;

public abstract class UserProfileFragment extends BaseFragment {

    CustomerAreaUserProfileData profileData;

    public CustomerAreaUserProfileData getProfileData() {
        return profileData;
    }

    public void setProfileData(CustomerAreaUserProfileData profileData) {
        this.profileData = profileData;
    }

}
