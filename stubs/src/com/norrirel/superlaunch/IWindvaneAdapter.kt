// Stand-in for the launch framework's web container adapter type.
package com.norrirel.superlaunch

interface IWindvaneAdapter
