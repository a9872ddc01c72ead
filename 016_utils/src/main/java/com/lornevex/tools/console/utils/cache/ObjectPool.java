/*
 * Lends out reusable instances. A loan takes the oldest returned instance, or asks the creator for
 * a new one when none is waiting. Returning an instance queues it for a later loan. Loan and
 * return are synchronized on the pool.
 */
package com.lornevex.tools.console.utils.cache;

import com.lornevex.tools.console.utils.Disposable;

import java.util.LinkedList;
import java.util.List;

public class ObjectPool<TYPE> implements Disposable
{
	//   INSTANCE MEMBERS   --------------------------------------------------
	protected final InstanceCreator<TYPE> instanceCreator;
	/**
	 * Unbounded; it grows by one for each return that has not been loaned out again.
	 */
	protected final List<TYPE> cache;
	
	public ObjectPool(InstanceCreator<TYPE> instanceCreator)
	{
		this.instanceCreator = instanceCreator; 
		this.cache = new LinkedList<>();
	}
	
	public synchronized TYPE getLoan()
	{
		if(cache.isEmpty())
		{ return this.instanceCreator.createInstance(); }
		else
		{ return cache.remove(0); }
	}
	
	public synchronized void returnLoan(TYPE instance)
	{
		this.cache.add(instance);
	}
	
	@Override
	public void dispose()
	{ this.cache.clear(); }
	
//  NESTED CLASSES  -----------------------------------------------------------
	public interface InstanceCreator<TYPE>
	{ 
		TYPE createInstance();
	}
}
