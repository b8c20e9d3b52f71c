/*
 * Serialises bus import jobs: any two instances contain and conflict with each other, so the job
 * manager runs jobs carrying this rule one after another, while rules of other types never
 * conflict with it.
 */
package de.vw.exam.client.busmapping.busimport.jobs;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

public class BusImportJobRule implements ISchedulingRule
{
  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.jobs.ISchedulingRule#contains(org.eclipse.core.runtime.jobs.ISchedulingRule)
   */
  @Override
  public boolean contains( ISchedulingRule rule )
  {
    // Containing every other instance lets a job that holds one instance also begin a rule with a
    // new instance.
    if( rule instanceof BusImportJobRule )
    {
      return true;
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.jobs.ISchedulingRule#isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule)
   */
  @Override
  public boolean isConflicting( ISchedulingRule rule )
  {
    if( rule instanceof BusImportJobRule )
    {
      return true;
    }
    return false;
  }
}
