/*
 * Identifies an application by its numeric id together with its host. Two keys are equal only when
 * both match, and the hash adds the id to the host's hash.
 */
package com.lornevex.tools.datamodel;

class ApplicationKey{

	int id;
	Host host;
	
	ApplicationKey(int appId, Host host){
		id = appId;
		this.host = host;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj){
		if ((obj instanceof ApplicationKey) && 
			(this.id == ((ApplicationKey)obj).id) &&
			(this.host.equals(((ApplicationKey)obj).host))) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode(){
		return host.hashCode() + id;
	}
	
	public String toString(){
		// For example, id 5 gives "5:" followed by the host's key string.
		return new StringBuffer(Integer.toString(id)).append(':').append(
				host.keyToString()).toString();
	}
}
