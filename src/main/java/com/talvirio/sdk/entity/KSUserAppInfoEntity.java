/*
 * Describes one installed app with its name, package, version name and code, first-launch and
 * last-update times, system-app state and uninstall details, as public fields with getters and
 * setters. isSystemApp takes one of the two constants below. toString lists all fields except
 * isUninstall and uninstallTime.
 */
package com.talvirio.sdk.entity;

public class KSUserAppInfoEntity extends KSBaseEntity
{
   
    /**
     * Both constants are Integer objects, so compare isSystemApp against them with equals, not ==.
     */
    public static final Integer STATE_SYSTEM_APP = 1; // 系统应用

    public static final Integer STATE_NOT_SYSTEM_APP = 2; // 非系统应用

    public String appName;

    public String packageName;

    public String versionName;

    public Integer versionCode;

    public Long firstLaunchTime;

    public Long lastUpdateTime;

    /**
     * 1 系统应用 2 非系统应用
     */
    public Integer isSystemApp;

    /**
     * Boxed, so it is null until set and getIsUninstall can return null.
     */
    public Boolean isUninstall;

    public Long uninstallTime;

  
    public String getAppName()
    {
        return appName;
    }

    
    public Long getFirstLaunchTime()
    {
        return firstLaunchTime;
    }


    public Integer getIsSystemApp()
    {
        return isSystemApp;
    }


    public Boolean getIsUninstall()
    {
        return isUninstall;
    }


    public Long getLastUpdateTime()
    {
        return lastUpdateTime;
    }


    public String getPackageName()
    {
        return packageName;
    }



    public Long getUninstallTime()
    {
        return uninstallTime;
    }


    public Integer getVersionCode()
    {
        return versionCode;
    }


    public String getVersionName()
    {
        return versionName;
    }


    public void setAppName(String appName)
    {
        this.appName = appName;
    }


    public void setFirstLaunchTime(Long firstLaunchTime)
    {
        this.firstLaunchTime = firstLaunchTime;
    }


    public void setIsSystemApp(Integer isSystemApp)
    {
        this.isSystemApp = isSystemApp;
    }


    public void setIsUninstall(Boolean isUninstall)
    {
        this.isUninstall = isUninstall;
    }


    public void setLastUpdateTime(Long lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }


    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }


    public void setUninstallTime(Long uninstallTime)
    {
        this.uninstallTime = uninstallTime;
    }


    public void setVersionCode(Integer versionCode)
    {
        this.versionCode = versionCode;
    }


    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }


	/**
	 * Leaves out isUninstall and uninstallTime, so two entries differing only in uninstall state
	 * print the same.
	 */
	@Override
	public String toString() {
		return "KSUserAppInfoEntity [appName=" + appName + ", packageName="
				+ packageName + ", versionName=" + versionName
				+ ", versionCode=" + versionCode + ", firstLaunchTime="
				+ firstLaunchTime + ", lastUpdateTime=" + lastUpdateTime
				+ ", isSystemApp=" + isSystemApp + "]";
	}

}
